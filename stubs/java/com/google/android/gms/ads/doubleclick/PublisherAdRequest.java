package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Ad Manager's ad request (an ad service): carries nothing.
 */
public class PublisherAdRequest extends AdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
