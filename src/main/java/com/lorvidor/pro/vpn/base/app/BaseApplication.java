/*
 * Stores the Application instance in a static field during onCreate so code without a Context can
 * reach one through getAppContext; it is null before that.
 */
package com.lorvidor.pro.vpn.base.app;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    @Deprecated
    private static Context appContext;

    @Deprecated
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
