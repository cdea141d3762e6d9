/*
 * A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does
 * not serve: only the members the app calls. There is no Remote Config server here: a fetch fails,
 * and every key reads as Remote Config's static default (false, 0, "").
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    private static FirebaseRemoteConfig instance;

    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fails: there is no server to fetch from. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
        return Tasks.forException(new IllegalStateException("no Remote Config server"));
    }

    public boolean getBoolean(@NonNull String key) {
        return false;
    }

    public double getDouble(@NonNull String key) {
        return 0.0;
    }

    @NonNull
    public String getString(@NonNull String key) {
        return "";
    }

    /** The fetched values: none. */
    @NonNull
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return Collections.emptyMap();
    }

    @NonNull
    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(lastFetchStatus);
    }
}
