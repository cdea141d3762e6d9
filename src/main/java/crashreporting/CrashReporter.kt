/*
 * Sends crash and log data to Firebase Crashlytics and to LogFacade.broadcaster. Exceptions,
 * custom keys and user ids go only to Crashlytics, plain messages go to both, and events go only
 * to the broadcaster.
 */
package crashreporting

import android.app.Application
import app.startup.LogFacade
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.CrashLogger
import errors.ErrorCallback

object CrashReporter : CrashLogger {
    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun logNonFatal(throwable: Throwable) {
        // Takes the same path as recordException; there is no separate non-fatal channel.
        recordException(throwable)
    }

    override fun logMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
        LogFacade.broadcaster.log(message)
    }

    fun logEvent(eventStr: String, extraInfo: Map<String, String>?) {
        // A null map leaves a trailing space, so "open" gives "open " and with mapOf("id" to "7")
        // gives "open {id=7}".
        LogFacade.broadcaster.log("$eventStr ${extraInfo ?: ""}")
    }

    fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    fun setCrashlyticsEnabled(
        enabled: Boolean,
        application: Application,
        onErrorCallback: ErrorCallback?,
    ) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
