/*
 * Singleton subclass of VideoEncourageManager that changes how readiness and display work.
 * isAdReady drops adapters that are no longer available while it searches. showAd takes an
 * available adapter, marks it used, forwards its video events to the caller's listener, and starts
 * a new load after the ad closes.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.manager.VideoEncourageManager;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

import ad.adapter.BaseAdapter;

import java.util.Iterator;

public class AdRewardManager extends VideoEncourageManager {

    private static AdRewardManager instance = null;

    private AdRewardManager() {

    }

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized AdRewardManager getInstance() {
        if (instance == null) {
            instance = new AdRewardManager();
        }
        return instance;
    }

    @Override
    public boolean isAdReady(@NonNull Context context) {
        // A null or empty adapter list means not ready.
        if (this.loadedAdapters == null || this.loadedAdapters.size() == 0) {
            return false;
        }
        // Scans in order and stops at the first available adapter. Every unavailable adapter
        // before it is removed through the iterator, which avoids a
        // ConcurrentModificationException. For [expired, ready, expired], the first is removed,
        // true is returned, and the third stays until a later scan.
        Iterator<BaseAdapter> iterator = this.loadedAdapters.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isAvailable(context)) {
                return true;
            } else {
                iterator.remove();
            }
        }
        return false;
    }

    @Override
    public void showAd(@NonNull final Context context, final IAdShowListener showListener) {
        BaseAdapter baseAdapter = this.getAvailableAdapter(context);
        // With no available adapter nothing happens, and the listener receives no callback.
        if (baseAdapter != null) {
            markAdapterUsed(baseAdapter);
            baseAdapter.show(context, new IAdVideoShowListener() {
                @Override
                public void onAdClose(String placement, String unitId) {
                    if (showListener != null) {
                        showListener.onAdClose(placement, unitId);
                    }
                    // The caller hears the close first; then a new load begins so the next show
                    // can find an ad.
                    loadAd(context);
                }

                @Override
                public void onAdShow(String placement, String unitId) {
                    if (showListener != null) {
                        showListener.onAdShow(placement, unitId);
                    }
                }

                @Override
                public void onAdReward(String placement, String unitId) {
                    // Reward and video-start events are passed on only when the listener is an
                    // IAdVideoShowListener, as AdRewardHelper's listener is.
                    if (showListener instanceof IAdVideoShowListener) {
                        ((IAdVideoShowListener) showListener).onAdReward(placement, unitId);
                    }
                }

                @Override
                public void onVideoStart(String placement, String unitId) {
                    if (showListener instanceof IAdVideoShowListener) {
                        ((IAdVideoShowListener) showListener).onVideoStart(placement, unitId);
                    }
                }

                @Override
                public void onAdClick(String placement, String unitId, int type) {
                    if (showListener != null) {
                        showListener.onAdClick(placement, unitId, type);
                    }
                }
            });
        }

    }
}
