/*
 * Keeps the show and click history of house ads. Each record is stored whole in PrefsStore under a
 * key built from platform id and ad id, and read back on demand. The singleton also holds one
 * IAdShowListener slot, where the last setter wins.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;

import com.telsavio.telsavio.listener.IAdShowListener;

import app.cache.PrefKeys;
import app.cache.PrefsStore;

/**
 * House ads' show and click records, kept in PrefsStore, and the listener their screens report
 * to.
 */
public class AdManager {

    /**
     * Counts start at zero. lastShowTime is epoch milliseconds and stays 0 until the first show.
     */
    public static class AdRecord {
        public int platformId;
        public String adId;
        public int showCount;
        public int clickCount;
        public long lastShowTime;
    }

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still make one
     * instance.
     */
    private static AdManager instance;

    private IAdShowListener adShowListener;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setAdShowListener(IAdShowListener listener) {
        adShowListener = listener;
    }

    public IAdShowListener getAdShowListener() {
        return adShowListener;
    }

    /**
     * The stored record of an ad on a platform, or a new empty one.
     */
    public AdRecord findAdRecord(int platformId, String adId) {
        // A missing key yields a fresh record with zero counts. It is not saved until a show or
        // click is recorded.
        AdRecord record = PrefsStore.getOrDefault(key(platformId, adId), null);
        if (record == null) {
            record = new AdRecord();
            record.platformId = platformId;
            record.adId = adId;
        }
        return record;
    }

    public void recordShow(AdRecord record) {
        // Changes the caller's object and writes it back, so pass the record obtained from
        // findAdRecord.
        record.showCount++;
        record.lastShowTime = System.currentTimeMillis();
        PrefsStore.put(key(record.platformId, record.adId), record);
    }

    public void recordClick(AdRecord record) {
        record.clickCount++;
        PrefsStore.put(key(record.platformId, record.adId), record);
    }

    private static String key(int platformId, String adId) {
        // For example, platform 7 and ad "x" give the prefix followed by "record_7_x".
        return PrefKeys.spAdPrefix + "record_" + platformId + "_" + adId;
    }
}
