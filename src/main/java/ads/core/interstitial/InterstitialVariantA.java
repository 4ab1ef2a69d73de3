/*
 * Interstitial loader whose placement and unit id are the values set through AdConfig's setters.
 */
package ads.core.interstitial;

public class InterstitialVariantA extends InterstitialLoader {

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
