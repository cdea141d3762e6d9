/*
 * Runs several requests at once, keyed by each callback's tag. trackRequest registers a device-id
 * listener; when the id arrives, it is added as a parameter and the request starts with a fresh
 * retry count. The request runs wrapped in a CancellableCallback that removes the tag from all
 * three maps before forwarding the result. cancel() marks every wrapper cancelled, cancels every
 * enqueued call, unregisters waiting listeners and clears the main handler.
 */
package app.api.request;

import com.dorrenia.wish.api_models.common.ApiResponse;

import app.network.error.RequestQueue;
import app.startup.DeviceIdManager;

import okhttp3.Call;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public abstract class PendingRequestManager extends ApiServiceBase {

    /**
     * All three maps are keyed by callback.getTag(); ConcurrentHashMap rejects null keys, so
     * callbacks passed to trackRequest need a non-null tag. A second request with the same tag
     * replaces the first one's entries.
     */
    private ConcurrentHashMap<String, Call> pendingCalls;
    private ConcurrentHashMap<String, CancellableCallback> cancellableCallbacks;
    private ConcurrentHashMap<String, DeviceIdManager.DeviceIdCallback> pendingListeners;

    public PendingRequestManager() {
        super();
        pendingCalls = new ConcurrentHashMap<>();
        cancellableCallbacks = new ConcurrentHashMap<>();
        pendingListeners = new ConcurrentHashMap<>();
    }

    protected void trackRequest(ApiRequest request, ResponseCallback callback) {
        CancellableCallback cancellableCallback =
                new CancellableCallback() {

                    @Override
                    public void onError(ApiResponse response, String message) {
                        if (!isCancelled()) {
                            // Entries are removed before forwarding, so hasPendingCall(tag) is
                            // already false inside the caller's callback.
                            pendingCalls.remove(callback.getTag());
                            cancellableCallbacks.remove(callback.getTag());
                            pendingListeners.remove(callback.getTag());
                            callback.onError(response, message);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (!isCancelled()) {
                            pendingCalls.remove(callback.getTag());
                            cancellableCallbacks.remove(callback.getTag());
                            pendingListeners.remove(callback.getTag());
                            callback.onResponse(response);
                        }
                    }

                    @Override
                    public String getTag() {
                        return callback.getTag();
                    }
                };

        DeviceIdManager.DeviceIdCallback listener =
                new DeviceIdManager.DeviceIdCallback() {
                    @Override
                    public void onDeviceIdReady(String deviceId) {
                        // Here isCancelled belongs to the device-id listener, not to the wrapper.
                        if (!isCancelled()) {
                            request.addParam(deviceIdKey, deviceId);
                            Call call = PendingRequestManager.super.resetAndExecute(request, cancellableCallback);
                            // The wrapper and call are stored only after enqueueing, so
                            // hasPendingCalls stays false while the device id is awaited.
                            cancellableCallbacks.put(callback.getTag(), cancellableCallback);
                            pendingCalls.put(callback.getTag(), call);
                        }
                    }
                };
        pendingListeners.put(callback.getTag(), listener);

        DeviceIdManager.getInstance().whenDeviceIdReady(listener);
    }

    @Override
    public void cancel() {
        // Wrappers are flagged first, so a reply that races with this method is dropped rather
        // than delivered; clearing the handler last also drops delayed retries and posted results.
        for (Map.Entry<String, CancellableCallback> callback : cancellableCallbacks.entrySet()) {
            callback.getValue().cancel();
        }
        cancellableCallbacks.clear();

        for (Map.Entry<String, Call> pendingCall : pendingCalls.entrySet()) {
            RequestQueue.getInstance().cancel(pendingCall.getValue());
        }
        pendingCalls.clear();

        for (Map.Entry<String, DeviceIdManager.DeviceIdCallback> pendingListener : pendingListeners.entrySet()) {
            DeviceIdManager.DeviceIdCallback listener = pendingListener.getValue();
            DeviceIdManager.getInstance().removeCallback(listener);
            listener.cancel();
        }
        pendingListeners.clear();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean hasPendingCalls() {
        return pendingCalls.size() > 0;
    }

    public boolean hasPendingCall(String tag) {
        return pendingCalls.containsKey(tag);
    }
}
