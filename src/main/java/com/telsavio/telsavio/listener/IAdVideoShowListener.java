package com.telsavio.telsavio.listener;

/**
 * Told of a rewarded video's events besides the show events.
 */
public interface IAdVideoShowListener extends IAdShowListener {

    /**
     * Separate from onAdClose, so reward and close are reported apart.
     */
    void onAdReward(String placement, String unitId);

    void onVideoStart(String placement, String unitId);
}
