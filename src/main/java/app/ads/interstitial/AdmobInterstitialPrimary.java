/*
 * Interstitial config whose placement and unit id are the inherited AdConfig fields, returned
 * unchanged.
 */
package app.ads.interstitial;

public class AdmobInterstitialPrimary extends AdmobInterstitial {

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
