/*
 * A stand-in for the Rokt SDK (com.rokt:roktsdk), whose core is neither in the tree nor served by the
 * registry: only the members the app calls. Ads are not rebuilt: init keeps the tag, and every
 * execute ends at once with no offers, so no placement is ever shown.
 */
package com.raltetia.roktsdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Entry point of the placements SDK. */
public final class Rokt {

    /** Why a placement view ended. */
    public enum UnloadReasons {
        NO_OFFERS,
        INIT_FAILED
    }

    /** Hears a placement view's lifecycle. */
    public interface RoktCallback {
        void onLoad();

        void onUnload(@NonNull UnloadReasons reason);

        void onShouldShowLoadingIndicator();

        void onShouldHideLoadingIndicator();
    }

    @Nullable
    private static String tagId;

    private Rokt() {
    }

    public static void init(@NonNull String roktTagId, @NonNull String appVersion, @NonNull Application application) {
        tagId = roktTagId;
    }

    /** Without init the view fails to start; with it there are never any offers. */
    public static void execute(@NonNull String viewName, @NonNull Map<String, String> attributes,
                               @NonNull RoktCallback callback) {
        callback.onUnload(tagId == null ? UnloadReasons.INIT_FAILED : UnloadReasons.NO_OFFERS);
    }
}
