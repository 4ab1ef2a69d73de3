package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' reward (an ad service): the reward a finished video earns.
 */
public class RewardItem {
}
