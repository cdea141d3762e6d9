/*
 * Keeps at most one request alive per service: trackRequest first cancels the previous one, then
 * waits for the device id, adds it as a parameter and starts the request with a fresh retry count.
 * hasResult marks a reply that was delivered but whose main-thread work has not yet run.
 * postToMainThread clears it just before running the posted task, and cancel() clears it too.
 */
package app.api.request;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import app.network.error.RequestQueue;
import app.startup.DeviceIdManager;

import okhttp3.Call;

/**
 * This Class manages a single call.
 * Every new call will cancel the pending one by default.
 */
@Deprecated
public abstract class SingleRequestManager extends ApiServiceBase {

    // Internal
    private Call activeCall;
    /**
     * Null when idle, after cancel, or once a reply has arrived; the device-id listener reads it
     * to decide whether the request should still start.
     */
    private CancellableCallback cancellableCallback;
    private DeviceIdManager.DeviceIdCallback activeListener;
    private boolean hasResult;

    protected void trackRequest(@NonNull final ApiRequest request, @NonNull final ResponseCallback callback) {
        cancel();  // Cancels any pending call

        cancellableCallback = new CancellableCallback() {
            @Override
            public void onError(ApiResponse response, String message) {
                if (!isCancelled()) {
                    // With the default keepsResultOnError of true, both error and success set
                    // hasResult, so hasActiveOrResult stays true until the posted main-thread work
                    // runs.
                    if (keepsResultOnError()) {
                        hasResult = true;
                    }
                    activeCall = null;
                    cancellableCallback = null;
                    callback.onError(response, message);
                }
            }

            @Override
            public String getTag() {
                return callback.getTag();
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!isCancelled()) {
                    if (keepsResultOnError()) {
                        hasResult = true;
                    }
                    activeCall = null;
                    cancellableCallback = null;
                    callback.onResponse(response);
                }
            }
        };

        activeListener = new DeviceIdManager.DeviceIdCallback() {
            @Override
            public void onDeviceIdReady(String deviceId) {
                // Read once into a local, so the check and the call use the same object.
                final CancellableCallback cancellable = cancellableCallback;
                if (!isCancelled() && cancellable != null && !cancellable.isCancelled()) {
                    request.addParam(deviceIdKey, deviceId);
                    activeCall = SingleRequestManager.super.resetAndExecute(request, cancellable);
                }
            }
        };
        DeviceIdManager.getInstance().whenDeviceIdReady(activeListener);
    }

    /**
     * Hook: returning false leaves hasResult unset on delivery, so hasActiveOrResult turns false
     * as soon as the reply arrives.
     */
    protected boolean keepsResultOnError() {
        return true;
    }

    @Override
    public void postToMainThread(@NonNull final Runnable runnable) {
        super.postToMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        hasResult = false;
                        runnable.run();
                    }
                });
    }

    @Override
    public void cancel() {
        // The wrapper is flagged before the call is cancelled, so a reply already on its way is
        // ignored; the listener is removed, so a late device id can't start the request.
        if (cancellableCallback != null) {
            cancellableCallback.cancel();
            cancellableCallback = null;
        }
        if (activeCall != null) {
            RequestQueue.getInstance().cancel(activeCall);
            activeCall = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (activeListener != null) {
            DeviceIdManager.getInstance().removeCallback(activeListener);
            activeListener.cancel();
            activeListener = null;
        }
        hasResult = false;
    }

    public boolean hasActiveOrResult() {
        return activeCall != null || hasResult;
    }

    /**
     * True from trackRequest until its result has been delivered or the request is cancelled,
     * including while it still waits for the device id.
     */
    public boolean isPending() {
        return cancellableCallback != null || hasResult;
    }
}
