/*
 * Static logging helpers whose debug output is gated by a process-wide flag set through
 * setEnabled.
 */
package payment.threeds;

import android.util.Log;

public abstract class ThreeDsLog {

    private static boolean enabled;

    public static synchronized void setEnabled(boolean enabled) {
        ThreeDsLog.enabled = enabled;
    }

    private static String formatTag(String tag) {
        // Tags over 19 characters keep only their first 11 after the fixed prefix; a 20-character
        // tag keeps 11, a 19-character tag stays whole.
        return (tag.length() > 19) ? "RalroRen-" + tag.substring(0, 11) : "RalroRen-" + tag;
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.i(formatTag(tag), msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
        logException(tag, msg, null);
    }

    static void logException(String tag, String msg, Throwable throwable) {
    }

}
