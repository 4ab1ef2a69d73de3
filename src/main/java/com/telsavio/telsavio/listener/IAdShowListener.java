package com.telsavio.telsavio.listener;

/**
 * Told of a shown ad's events, with its placement and unit id.
 */
public interface IAdShowListener {

    /**
     * Called after onAdShow for the same ad, as the helper tests expect.
     */
    void onAdClose(String placement, String unitId);

    void onAdShow(String placement, String unitId);

    /**
     * @param type what was clicked
     */
    void onAdClick(String placement, String unitId, int type);
}
