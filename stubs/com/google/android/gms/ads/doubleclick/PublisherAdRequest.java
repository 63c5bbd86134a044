// Stand-in for Play Services ads (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads.doubleclick;

/** A banner ad request. */
public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
