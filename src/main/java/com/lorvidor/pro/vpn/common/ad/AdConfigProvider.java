/*
 * Supplies hard-coded default ad settings that AdHelper falls back on when the cloud config cannot
 * be read. Each getter fills its list on its first call and returns that same list instance
 * afterwards, so callers share and can change it. If a caller empties a list, the next call
 * refills it. Every provider instance builds its own lists.
 */
package com.lorvidor.pro.vpn.common.ad;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdSlotBean;

import java.util.ArrayList;

public class AdConfigProvider {

    private ArrayList<AdSlotBean> slotsA = new ArrayList<>();
    private ArrayList<AdSlotBean> slotsB = new ArrayList<>();
    private ArrayList<AdSlotBean> slotsC = new ArrayList<>();
    private ArrayList<TelsaVioPushBean> pushBeans = new ArrayList<>();
    private ArrayList<TelsaVioConfigBean> configBeans = new ArrayList<>();

    /**
     * Two slots under CODE_100001 that differ only in the third constructor argument, 1 and 2.
     */
    public ArrayList<AdSlotBean> getSlotsA() {
        if (!slotsA.isEmpty()) {
            return slotsA;
        }

        slotsA.add(new AdSlotBean("", AdConstants.CODE_100001, 1, ""));
        slotsA.add(new AdSlotBean("", AdConstants.CODE_100001, 2, ""));

        return slotsA;
    }

    public ArrayList<AdSlotBean> getSlotsB() {
        if (!slotsB.isEmpty()) {
            return slotsB;
        }

        // Same pattern as slotsA: two slots under CODE_400002 with third argument 1 and 2.
        slotsB.add(new AdSlotBean("", AdConstants.CODE_400002, 1, ""));
        slotsB.add(new AdSlotBean("", AdConstants.CODE_400002, 2, ""));

        return slotsB;
    }

    public ArrayList<AdSlotBean> getSlotsC() {
        if (!slotsC.isEmpty()) {
            return slotsC;
        }

        // Only one slot here, unlike the two-slot A and B lists.
        slotsC.add(new AdSlotBean("", AdConstants.CODE_300001, 1, ""));

        return slotsC;
    }

    public ArrayList<TelsaVioConfigBean> getPlatformConfigs(){
        if (!configBeans.isEmpty()) {
            return configBeans;
        }
        // One platform config is built and wrapped in a single config bean under CODE_700000.
        ArrayList<TelsaVioPlatformConfig> listData = new ArrayList<>();
        TelsaVioPlatformConfig config = new TelsaVioPlatformConfig("", 1, "", "");
        config.setClickCountMax(30);
        config.setShowCountMax(999);
        // Delay in minutes: 12 * 60 = 720, that is 12 hours.
        config.setShowDelayMinute(12 * 60);

        listData.add(config);
        configBeans.add(new TelsaVioConfigBean(AdConstants.CODE_700000, 0, listData));

        return configBeans;
    }

    public ArrayList<TelsaVioPushBean> getPushBeans() {
        if (!pushBeans.isEmpty()) {
            return pushBeans;
        }
        // One default-constructed push bean is the whole default list.
        TelsaVioPushBean bean = new TelsaVioPushBean();
        pushBeans.add(bean);
        return pushBeans;
    }
}
