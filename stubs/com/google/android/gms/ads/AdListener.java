// Stand-in for Play Services ads (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/**
 * Hears what became of an ad request. The stand-in ads only ever call onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
