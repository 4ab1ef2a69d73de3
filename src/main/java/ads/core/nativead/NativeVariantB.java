/*
 * Native loader with top-left AdChoices and the placement and unit id as set.
 */
package ads.core.nativead;

public class NativeVariantB extends NativeLoader {

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
