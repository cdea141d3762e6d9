/*
 * A stand-in for the Amplitude Experiment SDK (com.amplitude:experiment-android-client), which the
 * registry does not serve: only the members the app calls. There is no Amplitude server here, so a
 * fetch brings no variants and every flag reads as unset.
 */
package com.amplitude.experiment;

import androidx.annotation.NonNull;

/** The client's settings. */
public final class ExperimentConfig {
    public final boolean debug;
    public final boolean fetchOnStart;

    private ExperimentConfig(boolean debug, boolean fetchOnStart) {
        this.debug = debug;
        this.fetchOnStart = fetchOnStart;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean debug;
        private boolean fetchOnStart;

        @NonNull
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        @NonNull
        public Builder fetchOnStart(boolean fetchOnStart) {
            this.fetchOnStart = fetchOnStart;
            return this;
        }

        @NonNull
        public ExperimentConfig build() {
            return new ExperimentConfig(debug, fetchOnStart);
        }
    }
}
