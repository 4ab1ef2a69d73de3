/*
 * Turns an available house ad bean from TelsaVioAdSource into a loaded adapter and hands it to the
 * caller's AdEventListener, or reports a failed load when no bean is available. The splash
 * flavour, chosen once in the constructor, also starts a background download of the bean's large
 * image so SplashAdsActivity can later show it from disk. The listener hears of the load at once,
 * without waiting for that download. Placement, unit id, weight, request code, interval and
 * platform code come from the inherited AdConfig state and are copied onto the adapter.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioNativeAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashAd;
import com.telsavio.telsavio.listener.AdEventListener;

import ads.core.AdConfig;
import app.cache.PrefKeys;
import app.cache.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * House ad loader: wraps the platform's TelsaVioAdSource in a native or a splash ad. A splash
 * also caches its bean's large image to a file, in the background, and stores the file's path
 * under the push-image key.
 */
public class TelsaVioLoader extends AdConfig {

    /**
     * Fixed at construction: true builds a TelsaVioSplashAd with skip and countdown times, false a
     * plain TelsaVioNativeAd.
     */
    private final boolean splash;

    public TelsaVioLoader(boolean splash) {
        this.splash = splash;
    }

    @Override
    public String getPlacement() {
        // Returns the placement field inherited from AdConfig; this loader never assigns it.
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void startLoad(Context context, AdEventListener listener) {
        // The code the slot was made for is the platform id.
        TelsaVioAdSource source = new TelsaVioAdSource(getPlatformCode());
        // A null bean means nothing can be shown now, and it is the only failure this method
        // reports.
        TelsaVioPushBean bean = source.getAvailablePushBean(context);
        if (bean == null) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        TelsaVioNativeAd adapter;
        if (splash) {
            TelsaVioSplashAd splashAd = new TelsaVioSplashAd();
            // Skip and countdown times come from TelsaVioConstants: 3 and 5 seconds.
            splashAd.setSplashData(source, getUnitId(), getPlacement(), getWeight(),
                    TelsaVioConstants.SPLASH_SKIP_SECONDS, TelsaVioConstants.SPLASH_COUNT_DOWN_SECONDS);
            // Starts the image download but does not wait for it, so the adapter may be handed on
            // before the file exists.
            cacheImage(context, bean.getPushImageUrl());
            adapter = splashAd;
        } else {
            adapter = new TelsaVioNativeAd();
            adapter.cacheAd(source, getUnitId(), getPlacement(), getWeight());
        }
        // Both branches share these settings, which is why the adapter is typed as the common
        // TelsaVioNativeAd.
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        // A null listener is allowed; the ad is then built but nobody is told.
        if (listener != null) {
            listener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }

    private static void cacheImage(Context context, final String url) {
        // The file name depends only on the URL's hash code, so loading the same image again
        // writes to the same cache file.
        final File file = new File(context.getCacheDir(), "push_" + Integer.toHexString(url.hashCode()));
        // Network and disk work run on a new thread for each splash load, so startLoad returns
        // without blocking its caller.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The path is stored only after the whole image is copied, under the prefix plus
                // the full URL; SplashAdsActivity looks up that same key and falls back to the URL
                // when it is absent.
                PrefsStore.put(PrefKeys.PUSH_IMAGE_PATH_PREFIX + url, file.getAbsolutePath());
            } catch (Exception e) {
                // Any failure, from a bad URL to a write error, is only printed and this load
                // stores no path, so the splash uses the remote URL.
                e.printStackTrace();
            }
        }).start();
    }
}
