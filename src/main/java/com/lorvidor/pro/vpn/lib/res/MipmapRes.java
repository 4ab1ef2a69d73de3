/*
 * Re-exports the library module's mipmap ids under their own names.
 */
package com.lorvidor.pro.vpn.lib.res;

import com.lorvidor.pro.vpn.lib.R;

public class MipmapRes {
    public static final int ic_smart_connect = R.mipmap.ic_smart_connect;
    public static final int iso_default = R.mipmap.iso_default;
}
