/* A stand-in for the consent SDK's form error (see UserMessagingPlatform): why a form could not be shown. */
package com.google.android.ump;

import androidx.annotation.NonNull;

public final class FormError {
    private final String message;

    public FormError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
