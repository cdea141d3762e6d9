/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

/** Why a call to the Engage service failed; the code is one of the ERROR_ constants. */
public class AppEngageException extends Exception {
    public static final int ERROR_CODE_SERVICE_NOT_FOUND = 1;

    private final int errorCode;

    public AppEngageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
