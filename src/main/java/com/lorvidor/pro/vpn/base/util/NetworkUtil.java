/*
 * Answers network questions from ConnectivityManager and from the list of network interfaces, and
 * raises a no-network notice. isConnected and getNetworkType share one lookup of the active
 * network, and that lookup treats a missing service the same as having no network.
 */
package com.lorvidor.pro.vpn.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvidor.pro.vpn.notice.bean.NoticeInfo;
import com.lorvidor.pro.vpn.notice.viewmodel.NoticeDispatcher;

import java.net.NetworkInterface;
import java.util.Collections;

import japanvpn.freevpn.unblock.proxy.R;

public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The active network's ConnectivityManager type, or -1 with none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /**
     * True when a tunnel interface (tun or ppp) is up.
     */
    public static boolean isVpnActive() {
        try {
            // getNetworkInterfaces may return null or throw; in either case the catch turns it
            // into false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Matches by name prefix only, such as tun0 or ppp0, and only when the interface
                // is up; tunnels under other names are not counted.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tells the notice listeners that a request found no network.
     */
    public static void notifyNoNetwork(Context context) {
        // The notice carries a string resource as its message, with the remaining fields set to
        // null, null and false.
        NoticeDispatcher.getInstance().notifyNoticeChanged(new NoticeInfo(context.getString(R.string.gx), null, null, false));
    }
}
