/*
 * Resolves the device's advertising id and hands it to a success callback, or reports failure. An
 * id already cached in DeviceIdentifiers skips the lookup and is delivered synchronously on the
 * caller's thread. Otherwise the Play services lookup runs inside an AsyncWork whose compute
 * returns the id or null. Its onResult then turns null into a failure call with a null message.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.AsyncApiRequest;
import app.device.DeviceIdentifiers;

import androidx.annotation.NonNull;

import com.dorrenia.wish.application.main.WishApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdFetcher extends AsyncApiRequest<Void, String> {

    public interface AdvertisingIdCallback {
        void onSuccess(@NonNull String advertisingId);
    }

    /**
     * Passes false, so a device with limited ad tracking enabled produces a failure rather than an
     * id.
     */
    public void getAdvertisingId(AdvertisingIdCallback successCallback,
                                 ApiServiceBase.FailureCallback failureCallback) {
        fetchAdvertisingId(false, successCallback, failureCallback);
    }

    public void fetchAdvertisingId(final boolean allowLimitedTracking,
                                   final AdvertisingIdCallback successCallback,
                                   final ApiServiceBase.FailureCallback failureCallback) {
        final DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.INSTANCE;
        // A cached id is returned whatever allowLimitedTracking says, and this method never writes
        // the cache itself.
        if (deviceIdentifiers.getAdId() != null) {
            if (successCallback != null) {
                successCallback.onSuccess(deviceIdentifiers.getAdId());
            }
            return;
        }

        executeAsync(new AsyncApiRequest.AsyncWork<Void, String>() {
            @Override
            public String compute(Void... Voids) {
                try {
                    final AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(WishApplication.getApplication());
                    final String id = adIdInfo.getId();
                    // The limit-tracking check has its own try so that, if it throws, the id
                    // already read is still returned.
                    try {
                        if (adIdInfo.isLimitAdTrackingEnabled()) {
                            if (!allowLimitedTracking) {
                                return null;
                            }
                        }
                    } catch (Throwable t) {
                        // ignored; the id is returned anyway
                    }

                    // The id itself may be null, which onResult reports as a failure just like a
                    // failed lookup.
                    return id;
                } catch (Throwable t) {
                    // Any failure of the lookup becomes null, so the failure callback receives no
                    // message or exception detail.
                    return null;
                }
            }

            @Override
            public void onResult(String result) {
                if (result != null) {
                    if (successCallback != null) {
                        successCallback.onSuccess(result);
                    }
                } else {
                    if (failureCallback != null) {
                        failureCallback.onFailure(null);
                    }
                }
            }
        }, new Void[0]);
    }
}
