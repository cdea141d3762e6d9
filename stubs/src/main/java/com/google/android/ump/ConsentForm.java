/* A stand-in for the consent SDK's form (see UserMessagingPlatform): only the listener that hears the form close. */
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form was shown and closed by the user. */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
