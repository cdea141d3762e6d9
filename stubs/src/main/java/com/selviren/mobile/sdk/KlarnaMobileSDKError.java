// Stand-in for the Klarna Mobile SDK's error (not served by the registry): what went wrong, as text.
package com.selviren.mobile.sdk;

public class KlarnaMobileSDKError {
    private final String message;

    public KlarnaMobileSDKError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
