/*
 * Sets up the ad SDK. initAds initializes PrefsStore and native ad styling. initAdConfig turns the
 * cloud config's ad section into an AdConfigBean; if any read throws, it falls back to
 * AdConfigProvider defaults. The result is installed with AdConfig.setConfig. setAdsEnabled flips
 * the flag that the connect, native and banner helpers check.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.content.Context;

import com.lorvidor.pro.vpn.ads.R;
import com.lorvidor.pro.vpn.cloudconfig.CloudConfig;
import com.lorvidor.pro.vpn.config2.CloudConfigManager;

import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.settings.AdConfig;
import adsdk.lib.core.settings.NativeAdStyle;
import app.cache.PrefsStore;

public class AdHelper {
    public static void initAds(Context context) {
        // With a null context nothing is initialized, including PrefsStore.
        if (context == null) {
            return;
        }

        PrefsStore.init(context);

        /**
         * 原生广告样式
         */
        NativeAdStyle.setStyle(
                R.color.transparent_white,
                R.drawable.ad_native_btn_bg,
                -1,
                -1,
                -1, -1,
                -1, -1
        );
        NativeAdStyle.setAdmobLayout(R.layout.custom_admob_native_unified);
    }

    public static void initAdConfig(String s) {
        // Delegates to the CloudConfig overload, using CloudConfigManager's current config.
        initAdConfig(CloudConfigManager.getInstance().getConfig());
    }

    /**
     * Takes the cloud config's ad_config; without one, the local defaults.
     */
    public static void initAdConfig(CloudConfig cloudConfig) {

        // This line is outside the try, so a null cloudConfig throws to the caller. A null ad
        // section fails on the first getter below and takes the fallback path.
        com.lorvidor.pro.vpn.cloudconfig.AdConfig localConfig = cloudConfig.getAdConfig();
        AdConfigBean config = new AdConfigBean();

        // The fields are copied in order until a getter throws. On fallback, B, C, A, platform
        // configs, push beans, cache size, timeout and retry count are overwritten. Slots D and E
        // keep whatever was set before the throw, or stay unset.
        try {
            config.setSlotsB(localConfig.getSlotsB());
            config.setSlotsD(localConfig.getSlotsD());
            config.setSlotsC(localConfig.getSlotsC());
            config.setSlotsE(localConfig.getSlotsE());
            config.setSlotsA(localConfig.getSlotsA());
            config.setPlatformConfigs(localConfig.getPlatformConfigs());
            config.setPushBeans(localConfig.getPushBeans());
            config.setMaxCacheCount(localConfig.getMaxCacheCount());
            config.setLoadTimeoutMillis(localConfig.getLoadTimeoutMillis());

            config.setRetryCount(localConfig.getRetryCount());
        } catch (Exception ex) {
            AdConfigProvider localDefault = new AdConfigProvider();
            config.setSlotsB(localDefault.getSlotsB());
            config.setSlotsC(localDefault.getSlotsC());
            config.setSlotsA(localDefault.getSlotsA());
            config.setPlatformConfigs(localDefault.getPlatformConfigs());
            config.setPushBeans(localDefault.getPushBeans());
            // Fallback limits: cache up to 10 ads and a 1,500 ms load timeout. Preload count 2 is
            // set only on this path.
            config.setMaxCacheCount(10);
            config.setLoadTimeoutMillis(1500);

            config.setRetryCount(AdConstants.RETRY_COUNT);
            config.setPreloadCount(2);
        }

        AdConfig.setConfig(config);
    }

    public static void setAdsEnabled(boolean b) {
        AdHelperBase.adsEnabled = b;
    }
}
