/*
 * Sends one-off tracking pings to the server: a general server ping, plus referrer, restore,
 * deep-link and advertising-ID pings, each gated by boolean flags in LoginPreferences.
 * sendInitialPings fetches the advertising ID. On success it asks Firebase Analytics for the app
 * instance ID and then calls sendServerPing. On failure it falls back to sendAdvertisingPing,
 * which fetches the ID again and reports it through PingOptedOutAdIdService. sendServerPing holds
 * back the request until DeviceIdManager has a device ID, and marks the flags as sent only then.
 */
package app.startup;

import androidx.annotation.NonNull;

import app.device.LoginPreferences;
import app.lifecycle.ReferrerInfo;
import com.dorrenia.wish.api.service.standalone.AdvertisingIdFetcher;
import com.dorrenia.wish.api.service.standalone.PingOptedOutAdIdService;
import com.dorrenia.wish.api.service.standalone.PingRestoreService;
import com.dorrenia.wish.application.main.WishApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Manages sending various ping/tracking events (referrer, advertising, firebase).
 */
public class PingManager {

    private static void sendAdvertisingPing() {
        // Both flags are checked here and again in sendAdvertisingIdPing, because the fetch is
        // asynchronous and another path may set them in the meantime.
        if (!LoginPreferences.getBoolean("ServerAdvertisingPingSent")
                && !LoginPreferences.getBoolean("ServerOptedOutAdvertisingPingSent")) {
            new AdvertisingIdFetcher()
                    .fetchAdvertisingId(
                            true, 
                            PingManager::onAdvertisingIdReceived,
                            PingManager::onAdvertisingIdFailed);
        }
    }

    private static void onAdvertisingIdReceived(String advertisingId) {
        sendAdvertisingIdPing(advertisingId);
    }

    /**
     * A failed fetch leaves both flags unset, so a later call to sendAdvertisingPing fetches
     * again.
     */
    private static void onAdvertisingIdFailed(String ignored) {
    }

    private static void sendFirebasePing(String advertisingId, com.google.android.gms.tasks.Task task) {
        String instanceId = null;
        // instanceId stays null unless the task succeeded. The ping is sent either way.
        if (task.isSuccessful()) {
            instanceId = (String) task.getResult();
        }
        // With isReferrerPing false, this ping is sent only if no server ping was sent yet, or if
        // the advertising ID is non-empty and ServerAdvertisingPingSent is still unset.
        sendServerPing(
                null, 
                advertisingId, 
                false, 
                null, 
                instanceId);
    }

    private static void onReferrerIdReceived(String advertisingId) {
        fetchFirebaseInstanceId(advertisingId);
    }

    /**
     * Runs when the advertising-ID lookup in sendInitialPings fails, and switches to the separate
     * fetch path in sendAdvertisingPing.
     */
    private static void retryAdvertisingPing(String ignored) {
        sendAdvertisingPing();
    }

    private static void onRestoreIdReceived(PingRestoreService service, String advertisingId) {
        service.pingRestore(true, advertisingId);
    }

    private static void onRestoreIdFailed(PingRestoreService service, String ignored) {
        // A failed lookup still sends the restore ping, just with a null advertising ID.
        service.pingRestore(true, null);
    }

    private static void fetchFirebaseInstanceId(String advertisingId) {
        FirebaseAnalytics.getInstance(WishApplication.getInstance())
                .getAppInstanceId()
                .addOnCompleteListener(task -> sendFirebasePing(advertisingId, task));
    }

    /**
     * Fetches the advertising ID and sends the server ping unless the advertising ping was already sent.
     */
    public static void sendInitialPings() {
        // AppVersionTracker sets this flag after an app update, so updated installs skip this
        // whole chain.
        if (!LoginPreferences.getBoolean("ServerAdvertisingPingSent")) {
            new AdvertisingIdFetcher()
                    .getAdvertisingId(
                            PingManager::onReferrerIdReceived,
                            PingManager::retryAdvertisingPing);
        }
    }

    /**
     * Send ping for referrer data, once.
     *
     * @param referrerInfo referrer information
     */
    public static void sendReferrerPing(@NonNull ReferrerInfo referrerInfo) {
        if (!LoginPreferences.getBoolean("isReferrerPingSent")) {
            sendServerPing(
                    referrerInfo, 
                    null, 
                    true, 
                    null, 
                    null);
            // The flag is written as soon as sendServerPing returns, which may be before the
            // deferred device-ID callback actually sends the ping.
            LoginPreferences.putBoolean("isReferrerPingSent", true);
        }
    }

    /**
     * Send the restore ping, once.
     */
    public static void sendRestorePing() {
        if (!LoginPreferences.getBoolean("isRestorePingSent")) {
            PingRestoreService service = new PingRestoreService();
            new AdvertisingIdFetcher()
                    .getAdvertisingId(
                            advertisingId -> onRestoreIdReceived(service, advertisingId),
                            error -> onRestoreIdFailed(service, error));

            // The flag is set right after the asynchronous fetch starts, not when one of its
            // callbacks runs.
            LoginPreferences.putBoolean("isRestorePingSent", true);
        }
    }

    /**
     * There is no own flag here, and with isReferrerPing false and a null advertising ID,
     * sendServerPing forwards the deep link only while ServerPingSent is unset.
     */
    public static void sendDeepLinkPing(String deepLink) {
        sendServerPing(
                null, 
                null, 
                false, 
                deepLink, 
                null);
    }

    private static void sendAdvertisingIdPing(String advertisingId) {
        if (!LoginPreferences.getBoolean("ServerAdvertisingPingSent")
                && !LoginPreferences.getBoolean("ServerOptedOutAdvertisingPingSent")
                && advertisingId != null
                && !advertisingId.isEmpty()) {

            // The flag is written before the service call, so a second call with the same or
            // another ID does not reach the service again.
            LoginPreferences.putBoolean("ServerOptedOutAdvertisingPingSent", true);
            new PingOptedOutAdIdService().pingOptedOutAdId(advertisingId);
        }
    }

    /**
     * Send server ping with all relevant tracking data once the device ID is available.
     *
     * @param isReferrerPing whether to send even if a server ping was already sent
     */
    public static void sendServerPing(
            ReferrerInfo referrerInfo,
            String advertisingId,
            boolean isReferrerPing,
            String deepLink,
            String instanceId) {
        
        // Example: a second non-referrer call after ServerPingSent is set passes only if it
        // carries a non-empty advertising ID and ServerAdvertisingPingSent is still false. A
        // referrer ping passes every time it gets here, and sendReferrerPing limits it to once.
        if (isReferrerPing
                || !LoginPreferences.getBoolean("ServerPingSent")
                || (advertisingId != null
                        && !advertisingId.isEmpty() 
                        && !LoginPreferences.getBoolean("ServerAdvertisingPingSent"))) {

            // whenDeviceIdReady runs the callback at once if a device ID is already known;
            // otherwise it queues the callback until DeviceIdManager stores one.
            DeviceIdManager.getInstance().whenDeviceIdReady(new DeviceIdManager.DeviceIdCallback() {
                @Override
                public void onDeviceIdReady(String deviceId) {
                    // The flags are set only when the callback runs, not when it is queued.
                    LoginPreferences.putBoolean("ServerPingSent", true);
                    if (advertisingId != null && !advertisingId.isEmpty()) {
                        LoginPreferences.putBoolean("ServerAdvertisingPingSent", true);
                    }

                    new ping.ServerPingService().sendPing(
                            referrerInfo, 
                            advertisingId, 
                            deviceId, 
                            deepLink, 
                            instanceId, 
                            null, 
                            null);
                }
            });
        }
    }
}
