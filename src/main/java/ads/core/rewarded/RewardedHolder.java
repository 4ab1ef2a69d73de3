/*
 * Pairs a rewarded ad with a mutable flag marking whether a request for it is running.
 */
package ads.core.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedHolder {

    public RewardedAd rewardedAd;
    public boolean loading = false;

    public RewardedHolder(RewardedAd rewardedAd, boolean loading) {
        this.rewardedAd = rewardedAd;
        this.loading = loading;
    }
}
