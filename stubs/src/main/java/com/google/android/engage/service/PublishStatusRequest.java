/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

/** Tells the service how the app's last publish went (0 published, other codes why not). */
public final class PublishStatusRequest {
    private final int statusCode;

    PublishStatusRequest(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static final class Builder {
        private int statusCode;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public PublishStatusRequest build() {
            return new PublishStatusRequest(statusCode);
        }
    }
}
