/*
 * Full-screen host for an AdMob native ad handed over through static pending fields on
 * AdmobUnifiedNativeAdapter. The caller sets those fields and then calls start; onCreate takes and
 * clears them, wraps the ad in a fresh adapter and shows it in a bare FrameLayout.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.AdmobUnifiedNativeAdapter;

/**
 * Shows the pending AdMob native ad full screen; reports show and close to its listener.
 */
public class NativeAdActivity extends Activity {

    private IAdShowListener listener;

    public static void start(Context context) {
        Intent intent = new Intent(context, NativeAdActivity.class);
        // NEW_TASK lets start be called with a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedNativeAd ad = AdmobUnifiedNativeAdapter.pendingAd;
        listener = AdmobUnifiedNativeAdapter.pendingListener;
        // Clearing right after reading means each pending ad is picked up once; a recreated
        // activity finds null and finishes.
        AdmobUnifiedNativeAdapter.clearPending();
        // The listener was read before this check, so onDestroy still reports a close when no ad
        // was pending.
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdmobUnifiedNativeAdapter adapter = new AdmobUnifiedNativeAdapter();
        adapter.cacheAd(ad, "", "", 0);
        adapter.showIn(this, container, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClose("", "");
        }
    }
}
