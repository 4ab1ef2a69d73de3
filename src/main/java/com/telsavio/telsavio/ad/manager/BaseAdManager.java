/*
 * Shared ad pipeline for the three slot lists. loadAd builds a loader for each slot of the
 * subclass's list, configures it from the slot and config, and starts it. Each loaded adapter goes
 * into loadedAdapters, which is re-sorted and cut to the cache limit. showAd and
 * NativeAdManager.showAdInView take the first available adapter, record its placement's time,
 * remove it and show it. Registered load listeners hear every start, success and failure.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioLoader;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.BaseAdapter;
import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;
import adsdk.lib.core.settings.AdConfig;
import ads.core.interstitial.InterstitialVariantA;
import ads.core.interstitial.InterstitialVariantB;
import ads.core.nativead.NativeLoader;
import ads.core.nativead.NativeVariantA;
import ads.core.nativead.NativeVariantB;
import ads.core.nativead.NativeVariantC;
import ads.core.rewarded.RewardedLoader;
import app.ads.interstitial.AdmobInterstitialPrimary;
import app.ads.interstitial.AdmobInterstitialSecondary;
import app.ads.ironsource.interstitial.IronSourceInterstitial;
import app.ads.ironsource.rewarded.IronSourceRewarded;
import app.ads.rewarded.AdmobRewarded;
import app.ads.sdk.common.Constants;
import app.cache.PrefKeys;
import app.cache.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads every slot of one list of the ad config, keeps the loaded adapters best first (lowest
 * weight) and shows the best available one. A used adapter is dropped and its placement's show
 * time recorded, which BaseAdapter's interval check reads.
 */
public abstract class BaseAdManager {

    /**
     * Ordered by BaseAdapter's compareTo after each add; showing takes from the front and trimming
     * removes from the end.
     */
    protected List<BaseAdapter> loadedAdapters = new ArrayList<>();

    /**
     * Copy-on-write, so a listener can add or remove listeners while one of the loops below is
     * notifying them.
     */
    private final List<AdEventListener> loadListeners = new CopyOnWriteArrayList<>();

    /**
     * Stands in for a slot's placement when the slot leaves it empty.
     */
    private final String defaultPlacement;

    protected BaseAdManager(String defaultPlacement) {
        this.defaultPlacement = defaultPlacement;
    }

    /**
     * This manager's slots of the config.
     */
    protected abstract List<AdSlotBean> getSlots(AdConfigBean config);

    /**
     * The loader a slot's platform code picks, or null for a code no loader serves.
     */
    protected ads.core.AdConfig createLoader(int code) {
        // A code with no case returns null, and loadAd skips that slot without notifying anyone.
        switch (code) {
            case AdConstants.CODE_100001:
                return new InterstitialVariantA();
            case AdConstants.CODE_100002:
                return new InterstitialVariantB();
            case AdConstants.CODE_100005:
                return new AdmobInterstitialPrimary();
            case AdConstants.CODE_100008:
                return new NativeVariantA();
            case AdConstants.CODE_100009:
                return new AdmobInterstitialSecondary();
            case AdConstants.CODE_100010:
                return new IronSourceInterstitial();
            case AdConstants.CODE_200008:
                return new NativeVariantB();
            case AdConstants.CODE_300001:
                return new RewardedLoader();
            case AdConstants.CODE_300003:
                return new AdmobRewarded();
            case AdConstants.CODE_300004:
                return new IronSourceRewarded();
            case AdConstants.CODE_400002:
                return new NativeVariantC();
            case AdConstants.CODE_700000:
                return new TelsaVioLoader(false);
            case AdConstants.CODE_700001:
                return new TelsaVioLoader(true);
            default:
                return null;
        }
    }

    /**
     * Chooses the test unit id used when a slot has no unit id. Any loader that is neither a
     * NativeLoader nor one of the three rewarded classes gets the interstitial unit, so a new
     * rewarded loader class has to be added here.
     */
    private static String testUnit(ads.core.AdConfig loader) {
        if (loader instanceof NativeLoader) {
            return Constants.TEST_UNIT_NATIVE;
        }
        if (loader instanceof RewardedLoader || loader instanceof AdmobRewarded || loader instanceof IronSourceRewarded) {
            return Constants.TEST_UNIT_REWARDED;
        }
        return Constants.TEST_UNIT_INTERSTITIAL;
    }

    public void loadAd(Context context) {
        // The config is read once and captured, so callbacks trim with this config's cache limit
        // even if the config changes later.
        final AdConfigBean config = AdConfig.getConfig();
        List<AdSlotBean> slots = config == null ? null : getSlots(config);
        // With no config, or no slots for this manager, nothing loads and no listener is called.
        if (slots == null) {
            return;
        }
        for (AdSlotBean slot : slots) {
            ads.core.AdConfig loader = createLoader(slot.getCode());
            if (loader == null) {
                continue;
            }
            // An empty placement falls back to this manager's default, which keys the last-show
            // time written in markAdapterUsed.
            loader.setPlacement(TextUtils.isEmpty(slot.getPlacement()) ? defaultPlacement : slot.getPlacement());
            loader.setUnitId(TextUtils.isEmpty(slot.getUnitId()) ? testUnit(loader) : slot.getUnitId());
            loader.setWeight(slot.getWeight());
            // The loaders hand the code on to the adapter as its request code and platform code.
            loader.setPlatformCode(slot.getCode());
            loader.setRequestCode(slot.getCode());
            // Integer division drops any remainder, so a timeout shorter than ONE_SECOND_MS
            // becomes 0.
            loader.setTimeoutSeconds(config.getLoadTimeoutMillis() / AdConstants.ONE_SECOND_MS);
            // Fires once for each slot that has a loader, so one loadAd call can produce several
            // starts.
            for (AdEventListener listener : loadListeners) {
                listener.onLoadStart();
            }
            loader.loadAd(context, new AdEventListener() {
                @Override
                public void onAdLoaded(Context context, BaseAdapter adapter, String placement, int weight) {
                    // Add, sort, then drop from the worst end until the size is at most max(1,
                    // maxCacheCount); a limit of zero or below still keeps one. For example, a
                    // limit of 2 with [w1, w3] cached and w2 arriving gives [w1, w2, w3], and w3
                    // is dropped.
                    loadedAdapters.add(adapter);
                    Collections.sort(loadedAdapters);
                    while (loadedAdapters.size() > Math.max(1, config.getMaxCacheCount())) {
                        loadedAdapters.remove(loadedAdapters.size() - 1);
                    }
                    // Listeners are told about the new adapter even when the trim above has just
                    // dropped it.
                    for (AdEventListener listener : loadListeners) {
                        listener.onAdLoaded(context, adapter, placement, weight);
                    }
                }

                @Override
                public void onLoadFailed() {
                    // Failures carry no adapter or slot, so listeners cannot tell which slot
                    // failed.
                    for (AdEventListener listener : loadListeners) {
                        listener.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * Same scan as showing, but nothing is removed or recorded.
     */
    public boolean isAdReady(Context context) {
        return getAvailableAdapter(context) != null;
    }

    /**
     * Adapters that report unavailable stay cached and are skipped, so a later call may still pick
     * them.
     */
    protected BaseAdapter getAvailableAdapter(Context context) {
        for (BaseAdapter adapter : loadedAdapters) {
            if (adapter.isAvailable(context)) {
                return adapter;
            }
        }
        return null;
    }

    protected void markAdapterUsed(BaseAdapter adapter) {
        // The time is keyed by placement, not by adapter, so every adapter with the same placement
        // shares one last-show time.
        PrefsStore.put(PrefKeys.LAST_TIME_PREFIX + adapter.getPlacement(), System.currentTimeMillis());
        loadedAdapters.remove(adapter);
    }

    /**
     * With no available adapter it returns silently, and showListener gets no callback; isAdReady
     * can be checked first.
     */
    public void showAd(Context context, IAdShowListener showListener) {
        BaseAdapter adapter = getAvailableAdapter(context);
        if (adapter == null) {
            return;
        }
        // The adapter is recorded and removed before show runs, so it is used up even if showing
        // fails.
        markAdapterUsed(adapter);
        adapter.show(context, showListener);
    }

    public void addLoadListener(AdEventListener listener) {
        // contains uses equals, so the same listener is never added twice and is notified only
        // once per event.
        if (!loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    public void removeLoadListener(AdEventListener listener) {
        loadListeners.remove(listener);
    }
}
