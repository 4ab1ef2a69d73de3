/*
 * The singleton manager for slot list B, with "native" as its placement fallback. It adds a show
 * path that draws a native adapter into a container the caller gives.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.BaseAdapter;
import ad.adapter.BaseNativeAdapter;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;

import java.util.List;

/**
 * The native ads: slot list B, drawn into the caller's container.
 */
public class NativeAdManager extends BaseAdManager {

    private static NativeAdManager instance;

    private NativeAdManager() {
        // Used for any slot in list B that has an empty placement.
        super("native");
    }

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    protected List<AdSlotBean> getSlots(AdConfigBean config) {
        return config.getSlotsB();
    }

    public void showAdInView(Context context, ViewGroup container, IAdShowListener listener) {
        BaseAdapter adapter = getAvailableAdapter(context);
        // Only the first available adapter is checked. If it is missing or is not native, nothing
        // is shown or used up, even when a native adapter sits further down the list.
        if (!(adapter instanceof BaseNativeAdapter)) {
            return;
        }
        // Recorded and removed before drawing, as in showAd.
        markAdapterUsed(adapter);
        ((BaseNativeAdapter) adapter).showIn(context, container, listener);
    }
}
