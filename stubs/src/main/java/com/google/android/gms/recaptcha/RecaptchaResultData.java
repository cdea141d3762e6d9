/* A stand-in for play-services-recaptcha's result (not served by the registry): the token of one execute. */
package com.google.android.gms.recaptcha;

import androidx.annotation.NonNull;

public final class RecaptchaResultData {
    private final String tokenResult;

    public RecaptchaResultData(@NonNull String tokenResult) {
        this.tokenResult = tokenResult;
    }

    @NonNull
    public String getTokenResult() {
        return tokenResult;
    }
}
