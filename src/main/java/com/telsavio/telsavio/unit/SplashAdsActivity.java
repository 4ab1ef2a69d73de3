/*
 * Splash variant of TelsaVioAdActivity that adds a countdown label over the content and prefers
 * the locally cached copy of the large image. A main-thread Runnable ticks once per
 * AdConstants.ONE_SECOND_MS, updating the label and finishing at zero; the label also serves as
 * the skip button.
 */
package com.telsavio.telsavio.unit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;

import ad.config.AdConstants;
import app.cache.PrefKeys;
import app.cache.PrefsStore;

/**
 * The splash house ad: the cached large image, a countdown that closes it at zero, and a skip
 * control that works once the skip time has passed.
 */
public class SplashAdsActivity extends TelsaVioAdActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countDownView;
    /**
     * Count of ticks already run; both the label and the skip check compare against it.
     */
    private int elapsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent finished early without a bean, so no label or countdown is started.
        if (pushBean == null) {
            return;
        }
        countDownView = new TextView(this);
        countDownView.setPadding(24, 12, 24, 12);
        countDownView.setOnClickListener(v -> {
            // Taps before the skip time are ignored.
            if (elapsed >= splashBean.getSkipTime()) {
                finish();
            }
        });
        ((ViewGroup) findViewById(android.R.id.content)).addView(countDownView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The first tick runs at once, so the starting number appears without a wait.
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With a countdown time of 5 and a skip time of 3 the label reads 5, 4, 3, Skip 2,
            // Skip 1, and the sixth tick, with elapsed at 5, finishes the activity.
            int left = splashBean.getCountDownTime() - elapsed;
            if (left <= 0) {
                finish();
                return;
            }
            countDownView.setText(elapsed >= splashBean.getSkipTime() ? "Skip " + left : String.valueOf(left));
            elapsed++;
            handler.postDelayed(this, AdConstants.ONE_SECOND_MS);
        }
    };

    /**
     * The large image as cached on the device, else its URL.
     */
    @Override
    protected String imageUrl() {
        // Reads the path TelsaVioLoader's cacheImage stores under the same prefix-plus-URL key;
        // until that download finishes the remote URL is used.
        String path = PrefsStore.getString(PrefKeys.PUSH_IMAGE_PATH_PREFIX + pushBean.getPushImageUrl(), "");
        return TextUtils.isEmpty(path) ? pushBean.getPushImageUrl() : path;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops it from touching the label or calling finish after
        // the activity is destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
