/*
 * A stand-in for the Amplitude Experiment SDK (com.amplitude:experiment-android-client), which the
 * registry does not serve: only the members the app calls. There is no Amplitude server here, so a
 * fetch brings no variants and every flag reads as unset.
 */
package com.amplitude.experiment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** Looks up flag variants; with no server to fetch from, it never holds any. */
public final class ExperimentClient {
    ExperimentClient(@NonNull ExperimentConfig config) {
    }

    @NonNull
    public Future<ExperimentClient> fetch() {
        return fetch(null);
    }

    /** Completes at once: there is no server to fetch the user's variants from. */
    @NonNull
    public Future<ExperimentClient> fetch(@Nullable ExperimentUser user) {
        return CompletableFuture.completedFuture(this);
    }

    /** The flag's variant: always unset. */
    @NonNull
    public Variant variant(@NonNull String key) {
        return new Variant(null);
    }
}
