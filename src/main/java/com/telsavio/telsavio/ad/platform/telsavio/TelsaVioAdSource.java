/*
 * Builds one platform's house-ad list when constructed and picks a showable ad on request. The
 * constructor reads the ad config once, finds the platform configs whose id matches, and for each
 * scene finds the push beans with the same ad id, writes the scene's limits onto them and collects
 * them. getAvailablePushBean then filters that list by date window, by the counts AdManager has
 * stored for this platform, and by the time since the last show. Config changes after construction
 * need a new instance.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.manager.AdManager;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioAdCacheList;

import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.settings.AdConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The house ads of one platform: the configured push beans its platform config names, each with
 * that config's weight, days, caps and delay copied in, lowest weight first.
 */
public class TelsaVioAdSource {

    /**
     * Matches platform configs here and is part of the AdManager record key in
     * getAvailablePushBean.
     */
    private final int platformId;
    private final TelsavioAdCacheList pushBeans = new TelsavioAdCacheList();

    public TelsaVioAdSource(int platformId) {
        this.platformId = platformId;
        AdConfigBean config = AdConfig.getConfig();
        // With any of these missing the list stays empty, and getAvailablePushBean always returns
        // null.
        if (config == null || config.getPlatformConfigs() == null || config.getPushBeans() == null) {
            return;
        }
        for (TelsaVioConfigBean platform : config.getPlatformConfigs()) {
            if (platform.getPlatformId() != platformId || platform.getTelsaVioPlatformConfigs() == null) {
                continue;
            }
            for (TelsaVioPlatformConfig scene : platform.getTelsaVioPlatformConfigs()) {
                for (TelsaVioPushBean bean : config.getPushBeans()) {
                    // TextUtils.equals counts two nulls as equal, so a bean and a scene that both
                    // lack an ad id also match.
                    if (TextUtils.equals(bean.getAdId(), scene.getAdId())) {
                        bean.setWeight(scene.getWeight());
                        bean.setStartDay(scene.getStartDay());
                        bean.setEndDay(scene.getEndDay());
                        bean.setShowCountMax(scene.getShowCountMax());
                        bean.setClickCountMax(scene.getClickCountMax());
                        bean.setShowDelayMinute(scene.getShowDelayMinute());
                        pushBeans.add(bean);
                    }
                }
            }
        }
    }

    /**
     * The first bean, by weight, inside its days ("yyyy-MM-dd", an empty one open), under its
     * show and click caps and past its show delay; null if none.
     */
    public TelsaVioPushBean getAvailablePushBean(Context context) {
        AdManager manager = AdManager.getInstance(context);
        // With zero-padded yyyy-MM-dd, comparing strings orders them like dates. Locale.US keeps
        // the digits ASCII whatever the device locale; the day is taken in the device's default
        // time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        long now = System.currentTimeMillis();
        for (TelsaVioPushBean bean : pushBeans) {
            // A start day after today skips the bean; today equal to the start day passes, so the
            // start is inclusive.
            if (!TextUtils.isEmpty(bean.getStartDay()) && today.compareTo(bean.getStartDay()) < 0) {
                continue;
            }
            // The end day is inclusive too; only days after it skip the bean.
            if (!TextUtils.isEmpty(bean.getEndDay()) && today.compareTo(bean.getEndDay()) > 0) {
                continue;
            }
            AdManager.AdRecord record = manager.findAdRecord(platformId, bean.getAdId());
            // Caps compare with >=, so a max of 3 blocks the bean after its third show, and a max
            // of 0 blocks it from the start.
            if (record.showCount >= bean.getShowCountMax() || record.clickCount >= bean.getClickCountMax()) {
                continue;
            }
            // An ad never shown has lastShowTime 0 and passes. For example, a 30-minute delay with
            // a show 10 minutes ago gives 10 < 30, and the bean is skipped.
            if (now - record.lastShowTime < bean.getShowDelayMinute() * AdConstants.ONE_MINUTE_MS) {
                continue;
            }
            // Returning a bean records nothing; its counts and lastShowTime change only through
            // AdManager's recordShow and recordClick.
            return bean;
        }
        return null;
    }
}
