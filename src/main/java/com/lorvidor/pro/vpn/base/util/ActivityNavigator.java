/*
 * Starts screens either by class or from a prepared intent; every path ends in startActivity or
 * startActivityForResult. start and launch only forward to open and navigate. navigate accepts any
 * context, because Android needs the new-task flag to start an activity from outside one.
 */
package com.lorvidor.pro.vpn.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityNavigator {

    public static void open(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    public static void open(Activity activity, Intent intent, int requestCode) {
        // The result comes back to the activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, Class<? extends Activity> screen) {
        open(activity, screen);
    }

    public static void launch(Activity activity, Intent intent) {
        navigate(activity, intent);
    }

    /**
     * From a context that is no activity, the screen starts in a new task.
     */
    public static void navigate(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
