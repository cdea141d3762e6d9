/*
 * A stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that
 * this project does not rebuild: only the members the app calls, serving no ads.
 */
package com.google.android.gms.ads.initialization;

/** What the start of the SDK reports; the stand-in reports nothing. */
public interface InitializationStatus {
}
