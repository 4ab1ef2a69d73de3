/*
 * Builds Android Bundles for ad lifecycle events. Each bundle holds three strings: the platform
 * type, the ad id under "key_ad_id" and the platform id under "key_platform_id". It also holds an
 * action code under "key_ad_action": 1 start, 2 load, 3 reward, 4 skip time, 5 complete, 6 error
 * and 7 show. These codes reuse the numbers of AdActionBundles with different meanings (2 is click
 * there and load here). A receiver must therefore know which builder produced a bundle before it
 * reads the code.
 */
package ad.bundles;

import android.os.Bundle;

public class AdIdActionBundles {

    public static Bundle buildLoadBundle(String platformType, String platformId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 2);
        return bundle;
    }

    /**
     * The time is a long under "key_ad_skip_time". A receiver calling getInt on this key gets its
     * default value instead.
     */
    public static Bundle buildSkipTimeBundle(String platformType, String platformId, String adId, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 4);
        bundle.putLong("key_ad_skip_time", time);
        return bundle;
    }

    /**
     * Carries only the three identifiers and code 6. No error detail is put into the bundle.
     */
    public static Bundle buildErrorBundle(String platformType, String platformId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 6);
        return bundle;
    }

    public static Bundle buildStartBundle(String platformType, String platformId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 1);
        return bundle;
    }

    /**
     * Code 3 marks a reward here, while code 3 means close in AdActionBundles. The reward text
     * goes under "key_ad_reward".
     */
    public static Bundle buildRewardDetailBundle(String platformType, String platformId, String adId, String reward) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 3);
        bundle.putString("key_ad_reward", reward);
        return bundle;
    }

    public static Bundle buildCompleteBundle(String platformType, String platformId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 5);
        return bundle;
    }

    /**
     * Code 7 is used only by this builder. The time is stored as a long under "key_ad_show_time".
     */
    public static Bundle buildShowBundle(String platformType, String platformId, String adId, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", adId);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 7);
        bundle.putLong("key_ad_show_time", time);
        return bundle;
    }
}
