/*
 * A stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that
 * this project does not rebuild: only the members the app calls, serving no ads.
 */
package com.google.android.gms.ads;

/** Told about the loading of a banner; the stand-in never loads one. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
