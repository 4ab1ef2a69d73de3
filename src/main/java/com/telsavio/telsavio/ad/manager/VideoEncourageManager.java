/*
 * Manager for slot list C, with "video" as its placement fallback; the protected constructor and
 * the lack of a static getInstance leave creating it to other code.
 */
package com.telsavio.telsavio.ad.manager;

import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;

import java.util.List;

/**
 * The rewarded videos: slot list C.
 */
public class VideoEncourageManager extends BaseAdManager {

    /**
     * Placement fallback for slots in list C that have an empty placement.
     */
    protected VideoEncourageManager() {
        super("video");
    }

    @Override
    protected List<AdSlotBean> getSlots(AdConfigBean config) {
        return config.getSlotsC();
    }
}
