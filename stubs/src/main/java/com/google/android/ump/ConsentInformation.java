/* A stand-in for the consent SDK's consent information (see UserMessagingPlatform): the user's consent status. */
package com.google.android.ump;

public interface ConsentInformation {
    int getConsentStatus();

    /** The values of getConsentStatus. */
    interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }
}
