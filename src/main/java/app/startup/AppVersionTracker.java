/*
 * Compares the running app version with the version stored by the previous launch and records
 * update state in LoginPreferences. It reads the stored version from "InstalledAppVersion", or
 * from "PromptInstalledAppVersion" if the first key is unset.
 */
package app.startup;

import app.device.LoginPreferences;
import com.dorrenia.wish.application.main.WishApplication;

/**
 * Tracks installed app versions to detect updates.
 */
public class AppVersionTracker {

    /**
     * Record the currently installed app version.
     * Detects updates by comparing with previously stored version.
     */
    public static void recordInstalledAppVersion() {
        String currentVersionName = WishApplication.getInstance().getVersionName();

        String previousVersion = LoginPreferences.getString("InstalledAppVersion");
        // This second key is only read here; it supplies the previous version when
        // "InstalledAppVersion" has never been written.
        if (previousVersion == null) {
            previousVersion = LoginPreferences.getString("PromptInstalledAppVersion");
        }

        // Example: stored "1.0" and current "1.1" gives true. Nothing stored also gives true.
        // Stored "1.1" and current "1.1" gives false, and nothing is written.
        boolean isUpdate = previousVersion == null || !previousVersion.equals(currentVersionName);
        if (isUpdate) {
            // A null previous version is a first install, so the update flags are skipped and only
            // the current version is stored.
            if (previousVersion != null) {
                LoginPreferences.putBoolean("UnhandledUpdate", true);
                LoginPreferences.putString("LastInstalledAppVersion", previousVersion);
                // Setting this flag after an update makes PingManager.sendInitialPings and
                // sendAdvertisingPing skip their advertising-ID fetches.
                LoginPreferences.putBoolean("ServerAdvertisingPingSent", true);
            }

            LoginPreferences.putString("InstalledAppVersion", currentVersionName);
        }
    }
}
