/*
 * Second interstitial config, alike to the primary: placement and unit id come straight from
 * inherited fields.
 */
package app.ads.interstitial;

public class AdmobInterstitialSecondary extends AdmobInterstitial {


    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

}
