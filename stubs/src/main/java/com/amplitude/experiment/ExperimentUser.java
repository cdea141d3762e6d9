/*
 * A stand-in for the Amplitude Experiment SDK (com.amplitude:experiment-android-client), which the
 * registry does not serve: only the members the app calls. There is no Amplitude server here, so a
 * fetch brings no variants and every flag reads as unset.
 */
package com.amplitude.experiment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The user a fetch is made for: its user properties. */
public final class ExperimentUser {
    @NonNull public final Map<String, Object> userProperties;

    private ExperimentUser(Map<String, Object> userProperties) {
        this.userProperties = Collections.unmodifiableMap(userProperties);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Object> userProperties = new HashMap<>();

        @NonNull
        public Builder userProperty(@NonNull String property, @Nullable Object value) {
            userProperties.put(property, value);
            return this;
        }

        @NonNull
        public ExperimentUser build() {
            return new ExperimentUser(new HashMap<>(userProperties));
        }
    }
}
