/*
 * A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does
 * not serve: the state of the last fetch.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    private final int lastFetchStatus;

    FirebaseRemoteConfigInfo(int lastFetchStatus) {
        this.lastFetchStatus = lastFetchStatus;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
