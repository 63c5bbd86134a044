// Stand-in for Play Services ads (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never gets one: each load is answered with no ad. */
public class InterstitialAd implements AdRequest.ListenerHolder {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoAd(this);
    }

    /** No ad is ever loaded here, so there is nothing to show. */
    public void show() {
    }
}
