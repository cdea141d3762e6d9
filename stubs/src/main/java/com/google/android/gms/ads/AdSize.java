/*
 * A stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that
 * this project does not rebuild: only the members the app calls, serving no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline banner as wide as asked; its height is left to the ad, so it is 0 here. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 0);
    }
}
