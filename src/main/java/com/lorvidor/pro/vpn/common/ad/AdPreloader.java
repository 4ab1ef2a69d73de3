/*
 * Keeps a static registry of Google Mobile Ads AdView banners and reloads them all at once. When
 * ads are disabled it hides them instead. Reloads are limited to one per second.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPreloader extends AdHelperBase {

    /**
     * A static list, so it holds registered banners until removeBanner is called. addBanner
     * rejects duplicates using contains.
     */
    private static List<AdView> banners = new ArrayList<>();

    private static long lastLoadTime;

    public static void addBanner(AdView banner) {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        if (banners.contains(banner)) {
            return;
        }
        banners.add(banner);
    }

    public static void removeBanner(AdView banner) {
        if (banners != null) {
            banners.remove(banner);
        }
    }

    public static void loadAllBanners() {
        if (banners == null || banners.size() == 0) {
            return;
        }

        // Iterates over a snapshot so the loop is not disturbed if the registry changes while it
        // runs.
        List<AdView> bannersTemp = new CopyOnWriteArrayList<>(banners);

        // Checked before the time limit, so hiding happens on every call while ads are off.
        if (!adsEnabled) {
            for (AdView banner : bannersTemp) {
                banner.setVisibility(View.GONE);
            }
            return;
        }

        if (System.currentTimeMillis() - lastLoadTime <= loadIntervalMs) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();

        // Each banner gets a new request and is made visible at once, before its load has
        // finished.
        for (AdView banner : bannersTemp) {
            banner.loadAd(new AdRequest.Builder().build());
            banner.setVisibility(View.VISIBLE);
        }
    }
}
