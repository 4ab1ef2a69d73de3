package com.telsavio.telsavio.listener;

import android.content.Context;

import ad.adapter.BaseAdapter;

/**
 * Told of a loader's or a manager's loads.
 */
public interface AdEventListener {

    void onAdLoaded(Context context, BaseAdapter adapter, String placement, int weight);

    void onLoadFailed();

    /**
     * Empty by default, so listeners that ignore load starts need not override it.
     */
    default void onLoadStart() {
    }
}
