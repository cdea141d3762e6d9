/*
 * A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does
 * not serve: one fetched value.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public interface FirebaseRemoteConfigValue {
    @NonNull
    String asString();
}
