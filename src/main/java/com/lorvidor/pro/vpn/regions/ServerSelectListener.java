/*
 * Callback through which a server list reports the server the user tapped.
 */
package com.lorvidor.pro.vpn.regions;

import com.lorvidor.pro.vpn.common.server.bean.ShowServer;

/**
 * @description: 选择一个服务器，告知外部
 */
public interface ServerSelectListener {
    public void onServerSelected(ShowServer showServer);
}
