/*
 * A stand-in for the entry point of the fraud-signal SDK that app/events holds in part (the entry
 * point is not in the tree, and the registry does not serve the SDK). It keeps the site key and
 * device id it is started with and writes the actions and screens it is told about to the log; it
 * sends nothing anywhere.
 */
package app.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;

import app.tracking.CategoryType;
import app.tracking.TrackType;

public final class AldabexSdk {
    private static final AldabexSdk instance = new AldabexSdk();

    private String siteKey;
    private String deviceId;

    private AldabexSdk() {
    }

    @NonNull
    public static AldabexSdk getInstance() {
        return instance;
    }

    public void initWithIds(@NonNull Context context, @Nullable String siteKey, @Nullable String deviceId) {
        this.siteKey = siteKey;
        this.deviceId = deviceId;
    }

    /** Reports each activity's resume and pause as app-active and app-pause actions. */
    @NonNull
    public Application.ActivityLifecycleCallbacks createDefaults() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {}
            @Override public void onActivityStarted(@NonNull Activity activity) {}
            @Override public void onActivityResumed(@NonNull Activity activity) { sendEvent(TrackType.APP_ACTIVE); }
            @Override public void onActivityPaused(@NonNull Activity activity) { sendEvent(TrackType.APP_PAUSE); }
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        };
    }

    public void sendEvent(@NonNull TrackType type) {
        trackEvent(type, null);
    }

    public void trackEvent(@NonNull TrackType type, @Nullable String message) {
        Log.d("AldabexSdk", "action " + type.name() + (message != null ? ": " + message : "") + " (device " + deviceId + ")");
    }

    public void trackScreen(@NonNull CategoryType type, @Nullable String message) {
        Log.d("AldabexSdk", "screen " + type.name() + (message != null ? ": " + message : "") + " (device " + deviceId + ")");
    }
}
