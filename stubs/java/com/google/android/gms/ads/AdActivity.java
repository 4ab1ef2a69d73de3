package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad services' full-screen ad (Google Mobile Ads; the ironSource stand-in shows
 * through it too): a plain placeholder screen. It tells its callbacks that it opened, that a
 * rewarded video played to its end after VIDEO_MS, and that it closed.
 */
public class AdActivity extends Activity {

    public interface Callbacks {
        void onOpened();

        void onRewarded();

        void onClosed();
    }

    /** How long the placeholder video plays before it earns its reward. */
    public static final long VIDEO_MS = 3000;

    private static Callbacks pending;
    private static boolean pendingRewarded;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callbacks callbacks;

    public static void show(Context context, boolean rewarded, Callbacks callbacks) {
        pending = callbacks;
        pendingRewarded = rewarded;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText(pendingRewarded ? "Video ad" : "Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        setContentView(placeholder);
        callbacks = pending;
        pending = null;
        if (callbacks == null) {
            finish();
            return;
        }
        callbacks.onOpened();
        if (pendingRewarded) {
            handler.postDelayed(callbacks::onRewarded, VIDEO_MS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (callbacks != null) {
            callbacks.onClosed();
        }
    }
}
