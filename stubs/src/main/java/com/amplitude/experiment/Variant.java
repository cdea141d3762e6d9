/*
 * A stand-in for the Amplitude Experiment SDK (com.amplitude:experiment-android-client), which the
 * registry does not serve: only the members the app calls. There is no Amplitude server here, so a
 * fetch brings no variants and every flag reads as unset.
 */
package com.amplitude.experiment;

import androidx.annotation.Nullable;

/** A flag's variant; a null value means the flag is unset for the user. */
public final class Variant {
    @Nullable public final String value;

    public Variant(@Nullable String value) {
        this.value = value;
    }
}
