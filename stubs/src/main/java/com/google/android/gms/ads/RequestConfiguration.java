/*
 * A stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that
 * this project does not rebuild: only the members the app calls, serving no ads.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
