package app.startup;

import androidx.annotation.NonNull;

import app.device.LoginPreferences;
import services.AdvertisingIdCallback;
import services.AdvertisingTracker;
import services.DelegateRegistry;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Manages device identification using advertising ID or UUID fallback.
 */
public class DeviceIdManager {

    /**
     * This is created eagerly, so loading the class reads preferences and may start an ID fetch.
     */
    private static DeviceIdManager instance = new DeviceIdManager();

    private String deviceUuid;
    private AdvertisingTracker uuidProvider = DelegateRegistry.get(AdvertisingTracker.class);
    private ArrayList<DeviceIdCallback> pendingCallbacks;

    public static DeviceIdManager getInstance() {
        return instance;
    }

    private DeviceIdManager() {
        pendingCallbacks = new ArrayList<>();
        loadOrCreateDeviceId();
    }

    private void loadOrCreateDeviceId() {
        String savedDeviceId = LoginPreferences.getString("DeviceUUID");
        // The stored ID is reused so the device ID stays the same across launches.
        if (savedDeviceId != null) {
            setDeviceId(savedDeviceId);
        } else if (savedDeviceId == null) {
            generateDeviceId();
        }
    }

    private void setDeviceId(String id) {
        deviceUuid = id;
        LoginPreferences.putString("DeviceUUID", deviceUuid);

        // Notify pending callbacks
        synchronized (pendingCallbacks) {
            ArrayList<DeviceIdCallback> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (DeviceIdCallback callback : callbacks) {
                callback.onDeviceIdReady(deviceUuid);
            }
        }
    }

    private void generateDeviceId() {
        if (uuidProvider != null) {
            uuidProvider.fetchAdvertisingId(new AdvertisingIdCallback() {
                @Override
                public void onSuccess(@NonNull String advertisingId) {
                    // Generate UUID from advertising ID
                    String md5Id = UUID.nameUUIDFromBytes(advertisingId.getBytes()).toString();
                    setDeviceId(md5Id);
                }

                @Override
                public void onFailure() {
                    // Fall back to random UUID
                    String randomId = UUID.randomUUID().toString();
                    setDeviceId(randomId);
                }
            });
        } else {
            // No advertising tracker available, generate random UUID
            String randomId = UUID.randomUUID().toString();
            setDeviceId(randomId);
        }
    }

    /**
     * Get the current device ID.
     *
     * @return device ID string, or the stored one if not yet available
     */
    public String getDeviceId() {
        // This falls back to the stored value while a fetch is still pending.
        if (deviceUuid != null) {
            return deviceUuid;
        }
        return LoginPreferences.getString("DeviceUUID");
    }

    /**
     * Register callback for when device ID is available.
     * If already available, callback is invoked immediately.
     *
     * @param callback device ID callback
     */
    public void whenDeviceIdReady(DeviceIdCallback callback) {
        // A null callback is ignored.
        if (callback == null) {
            return;
        }

        if (uuidProvider != null) {
            uuidProvider.isAdvertisingTrackingEnabled();
        }

        String readyId;
        synchronized (pendingCallbacks) {
            readyId = deviceUuid;
            if (readyId == null) {
                pendingCallbacks.add(callback);
            }
        }
        if (readyId != null) {
            callback.onDeviceIdReady(readyId);
        }
    }

    /**
     * Reset device ID to a new random value.
     */
    public void resetDeviceId() {
        LogFacade.warn("warning: resetting device id");

        Random random = new Random();
        // The result is at most 16 hex digits with no leading zeros, not UUID format. For example,
        // 255 gives "ff".
        String randomId = Long.toHexString(random.nextLong());
        setDeviceId(randomId);
    }

    /**
     * Remove callback from pending list.
     *
     * @param callback callback to remove
     */
    public void removeCallback(DeviceIdCallback callback) {
        synchronized (pendingCallbacks) {
            // A null callback is ignored. Removal matches by equals, which is identity unless a
            // subclass overrides it.
            if (callback != null) {
                pendingCallbacks.remove(callback);
            }
        }
    }

    /**
     * setDeviceId delivers to every pending callback regardless of the cancelled flag.
     */
    public abstract static class DeviceIdCallback {
        private boolean cancelled;

        /**
         * Mark this callback as cancelled.
         */
        public void cancel() {
            cancelled = true;
        }

        /**
         * Check if callback has been cancelled.
         *
         * @return true if cancelled
         */
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Called when device ID is available.
         *
         * @param deviceId the device ID
         */
        public abstract void onDeviceIdReady(String deviceId);
    }
}
