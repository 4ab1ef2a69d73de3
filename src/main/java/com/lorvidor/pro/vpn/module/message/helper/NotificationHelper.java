/*
 * Schedules a reminder for a day after a connect and, later, posts it as a notification.
 * scheduleNotification picks one of the notify_texts strings by the current day and sets an alarm
 * whose intent opens HomeActivity carrying SOURCE_REMINDER and that index. showNotification does
 * not read the intent itself: it reads the shared static contentTextIndex, which must hold a valid
 * index of the same array before it is called, and posts nothing otherwise. Both the alarm's
 * intent and the notification use the id 3011, so a newer one takes the place of an older one.
 */
package com.lorvidor.pro.vpn.module.message.helper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvidor.pro.vpn.HomeActivity;
import com.lorvidor.pro.vpn.VpnHelper;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * The reminder after a connect: an alarm opens Home with source 3011 and the index of the text,
 * and Home then posts the notification with that text.
 */
public class NotificationHelper {

    /**
     * Sent as the HomeActivity source extra, so Home can tell that the alarm opened it.
     */
    public static final int SOURCE_REMINDER = 3011;
    /**
     * Key of the int extra holding the index into notify_texts chosen when the alarm was set.
     */
    public static final String EXTRA_TEXT_INDEX = "extra_key_notify_content_txt_index";
    /** How long after a connect the reminder comes. */
    public static final long REMIND_DELAY_MS = 24 * 60 * 60 * 1000L;
    /**
     * Only created, and only needed, on Android O and later.
     */
    private static final String CHANNEL_ID = "reminder";
    /**
     * Serves as both the alarm PendingIntent's request code and the notification id.
     */
    private static final int NOTIFICATION_ID = 3011;

    /** The text the next posted notification shows. */
    public static int contentTextIndex = -1;

    public static void scheduleNotification(Context context) {
        String[] texts = context.getResources().getStringArray(R.array.notify_texts);
        // Days since the epoch, wrapped over the array, so the text changes once a day. For
        // example, 20000 whole days with 5 texts gives 20000 % 5 = 0. An empty array makes the
        // modulo throw ArithmeticException.
        int index = (int) (System.currentTimeMillis() / REMIND_DELAY_MS % texts.length);
        Intent intent = new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(VpnHelper.HOME_SRC_KEY, SOURCE_REMINDER)
                .putExtra(EXTRA_TEXT_INDEX, index);
        // With the same request code and target, FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // refreshes its extras. AlarmManager then replaces any alarm already set for it, so each
        // call pushes the reminder back to 24 hours from now. FLAG_IMMUTABLE is required from
        // Android 12.
        PendingIntent open = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, and set is inexact from API 19, so the intent may fire
        // later than the exact delay.
        alarms.set(AlarmManager.RTC, System.currentTimeMillis() + REMIND_DELAY_MS, open);
    }

    public static void showNotification(Context context) {
        String[] texts = context.getResources().getStringArray(R.array.notify_texts);
        // Covers the -1 default and an index left over from a longer array. In both cases nothing
        // is posted and no error is raised.
        if (contentTextIndex < 0 || contentTextIndex >= texts.length) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not make a second one, so repeating this on
        // every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A plain Home intent with request code 0 and no source or index extras, unlike the
        // alarm's intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification when it is tapped. Reusing the fixed id replaces
        // any reminder still showing.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.a)
                .setContentTitle(context.getString(R.string.app_name_str))
                .setContentText(texts[contentTextIndex])
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
