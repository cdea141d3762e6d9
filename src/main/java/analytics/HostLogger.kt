package analytics

import android.app.Activity
import android.util.Log

/**
 * Logs what the app does against its own host once the app has started it: the api paths it
 * requests, the products viewed and the screens paused. Nothing is logged before start().
 */
object HostLogger {
    private const val TAG = "HostLogger"

    @Volatile
    private var started = false

    @JvmStatic
    fun isEnabled(): Boolean = true

    @JvmStatic
    fun start() {
        started = true
    }

    @JvmStatic
    fun logRequest(path: String) = log("request $path")

    @JvmStatic
    fun logViewContent(productId: String?) = log("view_content $productId")

    @JvmStatic
    fun onActivityPaused(activity: Activity) = log("pause ${activity.javaClass.simpleName}")

    private fun log(event: String) {
        if (started) Log.d(TAG, event)
    }
}
