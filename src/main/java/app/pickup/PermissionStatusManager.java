/*
 * Combines two location-permission rationale checks, taken before and after a request, into one
 * allowed flag held in a process-wide instance. Calls must run in order: recordPrePermission, then
 * recordPostPermission, then isLocationAllowed. Calling recordPrePermission again clears the post
 * check, so a stale post value cannot mix with a new pre value.
 */
package app.pickup;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import crashreporting.CrashReporter;

public class PermissionStatusManager {
    private static PermissionStatusManager instance;
    private boolean isGrantedNow;
    private boolean postChecked;
    private boolean preChecked;
    private boolean wasGrantedBefore;

    /**
     * Created lazily on first use; there is no locking.
     */
    public static PermissionStatusManager getInstance() {
        if (instance == null) {
            instance = new PermissionStatusManager();
        }
        return instance;
    }

    public void recordPrePermission(Activity activity) {
        wasGrantedBefore = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION");
        preChecked = true;
        postChecked = false;
    }

    public void recordPostPermission(Activity activity) {
        isGrantedNow = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION");
        postChecked = true;
    }

    public boolean isLocationAllowed() {
        // Misuse is reported to the crash reporter, but the method still returns true.
        if (!preChecked || !postChecked) {
            CrashReporter.INSTANCE.recordException(new Exception("PermissionStatusManager used improperly! Pre and Post conditions not set correctly"));
            return true;
        } else if (!wasGrantedBefore && !isGrantedNow) {
            return true;
        } else {
            // Example: false before and true after gives false.
            if (!wasGrantedBefore && isGrantedNow) {
                return false;
            }
            // Only cases with wasGrantedBefore true reach here, so the result is false if
            // isGrantedNow is true and true otherwise.
            if (!wasGrantedBefore || isGrantedNow) {
                if (wasGrantedBefore && isGrantedNow) {
                    return false;
                }
                CrashReporter.INSTANCE.recordException(new Exception("Impossible case hit in PermissionStatusManager! This cannot happen!"));
                return false;
            } else {
                return true;
            }
        }
    }
}
