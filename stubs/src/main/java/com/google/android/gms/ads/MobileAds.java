/*
 * A stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that
 * this project does not rebuild: only the members the app calls, serving no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** There is nothing to start: the listener is told at once, with no ad networks ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
