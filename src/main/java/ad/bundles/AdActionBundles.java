/*
 * Builds Android Bundles that describe ad events. Each bundle carries the platform type under
 * "key_platform_type" and an integer action code under "key_ad_action": 1 for the empty action,
 * then 2 to 5 for click, close, reward and skip. Apart from the empty action, the adId argument is
 * stored under "key_platform_id". Reward and skip bundles add one extra entry.
 */
package ad.bundles;

import android.os.Bundle;

public class AdActionBundles {

    /**
     * Holds an empty platform type and action code 1, but no id entry, so reading
     * "key_platform_id" from this bundle gives null.
     */
    public static Bundle createEmptyAdAction() {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", "");
        bundle.putInt("key_ad_action", 1);
        return bundle;
    }

    /**
     * 构造点击事件的参数包
     *
     * @param platformType 广告平台类型
     * @param adId         广告ID
     */
    public static Bundle buildClickBundle(String platformType, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 2);
        return bundle;
    }

    /**
     * 构造关闭事件的参数包
     *
     * @param platformType 广告平台类型
     * @param adId         广告ID
     */
    public static Bundle buildCloseBundle(String platformType, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 3);
        return bundle;
    }

    /**
     * 构造奖励事件的参数包
     *
     * @param platformType 广告平台类型
     * @param adId         广告ID
     * @param reward       达成激励的描述
     */
    public static Bundle buildRewardBundle(String platformType, String adId, String reward) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 4);
        // The reward text is stored as given. A null reward is kept as a null entry.
        bundle.putString("key_ad_reward", reward);
        return bundle;
    }

    /**
     * 构造跳过事件的参数包
     *
     * @param platformType 广告平台类型
     * @param adId         广告ID
     * @param time         跳过时间
     */
    public static Bundle buildSkipBundle(String platformType, String adId, int time) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 5);
        // The skip time is written with putInt. A reader must use getInt, because
        // AdIdActionBundles writes a long under this same key.
        bundle.putInt("key_ad_skip_time", time);
        return bundle;
    }
}
