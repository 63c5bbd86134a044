// Stand-in for Play Services ads (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/** A banner size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
