/*
 * Reports whether a package has a process in the foreground by scanning the processes that
 * ActivityManager lists as running. If the system returns no list, it can only answer for the
 * app's own package, using the foreground flag kept by AppConfig; in that case any other package
 * reads as not running.
 */
package app.address;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import com.dorrenia.wish.application.main.WishApplication;

import app.config.AppConfig;

import java.util.List;

public class RunningAppChecker {
    @SuppressLint({"NewApi"})
    public static boolean isProcessRunning(String packageName) {
        // "activity" is the system service name for ActivityManager, the value of
        // Context.ACTIVITY_SERVICE.
        List<ActivityManager.RunningAppProcessInfo> procInfos = ((ActivityManager) WishApplication.getApplication().getSystemService("activity")).getRunningAppProcesses();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo proc : procInfos) {
                // 100 is the foreground importance level
                if (proc.importance == 100) {
                    // One process can host several packages, so every name in pkgList is checked,
                    // not only the process name.
                    for (String name : proc.pkgList) {
                        if (name.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
        } else if (packageName.equals(WishApplication.getApplication().getPackageName())) {
            return AppConfig.getInstance().isInForeground();
        }
        // This is reached when a match is only in the background, when no process matches, or when
        // there is no list and the package is not this app.
        return false;
    }
}
