/*
 * A stand-in for the Amplitude Experiment SDK (com.amplitude:experiment-android-client), which the
 * registry does not serve: only the members the app calls. There is no Amplitude server here, so a
 * fetch brings no variants and every flag reads as unset.
 */
package com.amplitude.experiment;

import android.app.Application;

import androidx.annotation.NonNull;

/** Creates the experiment client. */
public final class Experiment {
    private Experiment() {
    }

    @NonNull
    public static ExperimentClient initialize(@NonNull Application application, @NonNull String apiKey,
            @NonNull ExperimentConfig config) {
        return new ExperimentClient(config);
    }
}
