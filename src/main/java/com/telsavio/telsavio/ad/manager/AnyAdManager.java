/*
 * The singleton manager for the slots list A returns, with "connect" as its placement fallback.
 */
package com.telsavio.telsavio.ad.manager;

import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;

import java.util.List;

/**
 * The connect ads: slot list A, any format.
 */
public class AnyAdManager extends BaseAdManager {

    private static AnyAdManager instance;

    private AnyAdManager() {
        // Used for any slot in list A that has an empty placement.
        super("connect");
    }

    public static synchronized AnyAdManager getInstance() {
        if (instance == null) {
            instance = new AnyAdManager();
        }
        return instance;
    }

    @Override
    protected List<AdSlotBean> getSlots(AdConfigBean config) {
        return config.getSlotsA();
    }
}
