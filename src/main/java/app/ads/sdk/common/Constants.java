package app.ads.sdk.common;

/**
 * Keys of the ad services.
 */
public class Constants {

    /** The ironSource app key. */
    public static String appKey = "";

    /** Google's published test units, for a slot that names no unit. */
    public static final String TEST_UNIT_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    /**
     * These Google test units serve test ads only.
     */
    public static final String TEST_UNIT_NATIVE = "ca-app-pub-3940256099942544/2247696110";
    public static final String TEST_UNIT_REWARDED = "ca-app-pub-3940256099942544/5224354917";
}
