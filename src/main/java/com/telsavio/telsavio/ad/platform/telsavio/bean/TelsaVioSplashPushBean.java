/*
 * Wraps a TelsaVioPushBean with the extra data its ad activity needs, and travels as a
 * Serializable Intent extra under EXTRA_SPLASH_PUSH_BEAN. TelsaVioNativeAd fills in the bean, the
 * placement and the platform code. TelsaVioSplashAd also fills in the skip and count-down times,
 * which otherwise stay 0.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.io.Serializable;

/**
 * 闪屏广告Bean
 */
public class TelsaVioSplashPushBean implements Serializable {
    private int mCountDownTime;
    private int mSkipTime;
    private int mPlatformId;
    /**
     * The nested bean is itself Serializable, which lets the whole wrapper go into the Bundle.
     */
    private TelsaVioPushBean mTelsaVioPushBean;
    private String mPlatformType;

    public int getCountDownTime() {
        return mCountDownTime;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public int getSkipTime() {
        return mSkipTime;
    }

    public TelsaVioPushBean getTelsaVioPushBean() {
        return mTelsaVioPushBean;
    }

    public void setCountDownTime(int countDownTime) {
        mCountDownTime = countDownTime;
    }

    public void setPlatformId(int platformId) {
        mPlatformId = platformId;
    }

    public void setPlatformType(String platformType) {
        mPlatformType = platformType;
    }

    public void setSkipTime(int skipTime) {
        mSkipTime = skipTime;
    }

    public void setTelsaVioPushBean(TelsaVioPushBean telsaVioPushBean) {
        mTelsaVioPushBean = telsaVioPushBean;
    }
}
