package com.telsavio.telsavio.ad.platform.telsavio;

public class TelsaVioConstants {
    /** Intent extra carrying the TelsaVioSplashPushBean to show. */
    public static final String EXTRA_SPLASH_PUSH_BEAN = "extra_splash_push_bean";

    /** Seconds before a splash can be skipped, and before it closes by itself. */
    public static final int SPLASH_SKIP_SECONDS = 3;
    /**
     * Skipping becomes possible 2 seconds before the splash closes by itself (5 − 3).
     */
    public static final int SPLASH_COUNT_DOWN_SECONDS = 5;
}
