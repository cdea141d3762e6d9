/*
 * A stand-in for the reCAPTCHA client of Google Play services (play-services-recaptcha), which the
 * registry does not serve: only the members the app calls. With no Google service to ask, the API
 * counts as not available on this device: init and execute fail with status 17 (API_NOT_CONNECTED),
 * the case the app already handles.
 */
package com.google.android.gms.recaptcha;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    @NonNull
    public static RecaptchaClient getClient(@NonNull Context context) {
        return new RecaptchaClient();
    }

    /** Asks the (absent) service for handles and tokens. */
    public static final class RecaptchaClient {
        @NonNull
        public Task<RecaptchaHandle> init(@NonNull String siteKey) {
            return Tasks.forException(notAvailable());
        }

        @NonNull
        public Task<RecaptchaResultData> execute(@NonNull RecaptchaHandle handle, @NonNull RecaptchaAction action) {
            return Tasks.forException(notAvailable());
        }

        private static ApiException notAvailable() {
            return new ApiException(new Status(17, "API: Recaptcha.API is not available on this device."));
        }
    }
}
