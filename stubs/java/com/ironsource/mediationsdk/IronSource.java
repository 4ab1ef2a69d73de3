package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.ironsource.mediationsdk.l0.d0;
import com.ironsource.mediationsdk.l0.o;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.l;

/**
 * Stand-in for the ironSource SDK (an ad service). After init, a load fills with a placeholder
 * and rewarded video becomes available, in tasks posted to the main looper, as the SDK answers
 * later; a show opens the placeholder screen and fires the listener's events. Without init
 * nothing loads.
 */
public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static Activity activity;
    private static o interstitialListener;
    private static d0 rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;

    /**
     * Init.
     */
    public static void a(Activity initActivity, String appKey, AD_UNIT... units) {
        // The key and units are ignored; any call counts as init here, while the SDK checks the
        // app key.
        activity = initActivity;
    }

    /**
     * Tracks the network state; nothing to track here.
     */
    public static void a(Activity trackActivity, boolean track) {
    }

    /**
     * Sets the interstitial listener.
     */
    public static void a(o listener) {
        interstitialListener = listener;
    }

    /**
     * Sets the rewarded video listener; after init a video becomes available.
     */
    public static void a(d0 listener) {
        rewardedListener = listener;
        // Availability is set only here and after a close, so a listener set before init never
        // gets a video, though the SDK loads one after init.
        new Handler(Looper.getMainLooper()).post(() -> setRewardedAvailable(activity != null));
    }

    /**
     * Loads an interstitial.
     */
    public static void g() {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialReady = activity != null;
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.a();
            } else {
                interstitialListener.a(new b());
            }
        });
    }

    /**
     * Whether an interstitial is ready.
     */
    public static boolean d() {
        return interstitialReady;
    }

    /**
     * Shows the interstitial.
     */
    public static void k() {
        final o listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) {
                listener.c(new b());
            }
            return;
        }
        interstitialReady = false;
        AdActivity.show(activity, false, new AdActivity.Callbacks() {
            @Override
            public void onOpened() {
                if (listener != null) {
                    listener.e();
                    listener.g();
                }
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.c();
                }
            }
        });
    }

    /**
     * Whether a rewarded video is available.
     */
    public static boolean f() {
        return rewardedAvailable;
    }

    /**
     * Whether a rewarded video is available for the placement.
     */
    public static boolean g(String placement) {
        return rewardedAvailable;
    }

    /**
     * Shows a rewarded video for the placement.
     */
    public static void s(String placement) {
        m();
    }

    /**
     * Shows a rewarded video.
     */
    public static void m() {
        final d0 listener = rewardedListener;
        if (!rewardedAvailable || listener == null) {
            if (listener != null) {
                listener.b(new b());
            }
            return;
        }
        setRewardedAvailable(false);
        AdActivity.show(activity, true, new AdActivity.Callbacks() {
            @Override
            public void onOpened() {
                listener.onRewardedVideoAdOpened();
                listener.h();
            }

            @Override
            public void onRewarded() {
                listener.b();
                listener.a(new l());
            }

            @Override
            public void onClosed() {
                listener.onRewardedVideoAdClosed();
                // The next video loads.
                new Handler(Looper.getMainLooper()).post(() -> setRewardedAvailable(true));
            }
        });
    }

    private static void setRewardedAvailable(boolean available) {
        rewardedAvailable = available;
        if (rewardedListener != null) {
            rewardedListener.a(available);
        }
    }
}
