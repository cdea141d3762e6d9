/* A stand-in for play-services-recaptcha's action (not served by the registry): the action a token is asked for. */
package com.google.android.gms.recaptcha;

import androidx.annotation.NonNull;

public final class RecaptchaAction {
    private final RecaptchaActionType action;

    public RecaptchaAction(@NonNull RecaptchaActionType action) {
        this.action = action;
    }
}
