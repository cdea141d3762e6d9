/*
 * A stand-in for Google's User Messaging Platform (the consent SDK, not served by the registry). A consent service is
 * not rebuilt: no consent form is available or required, so the status reads NOT_REQUIRED and the privacy options
 * form is never shown (its listener hears at once that no form is available).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = () -> ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private UserMessagingPlatform() {
    }

    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return CONSENT_INFORMATION;
    }

    public static void showPrivacyOptionsForm(@NonNull Activity activity, @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(new FormError("No privacy options form is available"));
    }
}
