/*
 * Holds one start-muted flag, which is true unless the builder sets it otherwise.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' video options (an ad service).
 */
public class VideoOptions {

    public final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
