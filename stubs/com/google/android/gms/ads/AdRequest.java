// Stand-in for Play Services ads (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request. Every request is answered with no ad: the listener, read when the answer
 * arrives on the main thread, hears ERROR_CODE_NO_FILL.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts the no-ad answer to whatever listener the holder has by then. */
    public static void answerNoAd(final ListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.getAdListener() != null) {
                    holder.getAdListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Anything that holds an AdListener. */
    public interface ListenerHolder {
        AdListener getAdListener();
    }
}
