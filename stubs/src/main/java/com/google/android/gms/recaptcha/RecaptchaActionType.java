/* A stand-in for play-services-recaptcha's action type (not served by the registry): a named action such as "login". */
package com.google.android.gms.recaptcha;

import androidx.annotation.NonNull;

public final class RecaptchaActionType {
    private final String name;

    public RecaptchaActionType(@NonNull String name) {
        this.name = name;
    }
}
