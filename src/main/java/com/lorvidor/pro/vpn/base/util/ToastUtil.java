/*
 * Shows short toasts from a string or a string resource using the application context, so no
 * activity is needed; calls belong on a thread that has a Looper.
 */
package com.lorvidor.pro.vpn.base.util;

import android.widget.Toast;

import com.lorvidor.pro.vpn.base.app.BaseApplication;

/**
 * Short toasts through the application context.
 */
public class ToastUtil {

    public static void show(int textRes) {
        show(BaseApplication.getAppContext().getString(textRes));
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
