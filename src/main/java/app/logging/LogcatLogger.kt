/*
 * Writes SDK log lines to Android Logcat under one tag, gated by a configurable logging level.
 * Errors and warnings are emitted unless the level is Off; debug, info and verbose are emitted
 * only when the host app is debuggable and the level is Verbose. Each method returns a summary of
 * severity, access level and message when it logs, or an empty string when it does not.
 */
package app.logging

import android.annotation.SuppressLint
import android.util.Log
import app.controller.WebViewDelegate
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import io.configuration.AccessLevel

@SuppressLint("LogUsage")
class LogcatLogger: Logger2 {

    /**
     * Only echoed into the returned summary strings; it does not filter what reaches Logcat.
     */
    private var accessLevel: AccessLevel = AccessLevel.Private
    /**
     * Scope that last set the level; its ordinal is the bar that later callers must meet or
     * exceed.
     */
    private var modifier = LogScope.SDK
    private var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.getDefault()

    override fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel, modifier: LogScope) {
        // Only a modifier of equal or higher precedence may change the logging level.
        if (modifier.ordinal >= this.modifier.ordinal) {
            // Example: once a scope with ordinal 1 sets the level, a call from ordinal 0 is
            // ignored, while another ordinal-1 call still succeeds.
            this.modifier = modifier
            this.loggingLevel = loggingLevel
        }
    }

    override fun getLoggingLevel() = loggingLevel

    override fun setAccessLevel(accessLevel: AccessLevel) {
        this.accessLevel = accessLevel
    }

    override fun debug(from: Any, message: String, throwable: Throwable?): String {
        // takeIf yields null unless the level is Verbose, so the == true check fails both for a
        // non-debuggable app and for any other level.
        if (WebViewDelegate.isAppDebuggable(KlarnaMobileSDKCommon.getApplication())
                .takeIf { loggingLevel == KlarnaLoggingLevel.Verbose } == true
        ) {
            if (throwable != null) {
                Log.d(TAG, from.withClassName(message), throwable)
            } else {
                Log.d(TAG, from.withClassName(message))
            }
            return "debug, $accessLevel, $message"
        }
        return ""
    }

    override fun error(from: Any, message: String, throwable: Throwable?): String {
        // Any level other than Off, Verbose included, lets errors through.
        if (loggingLevel != KlarnaLoggingLevel.Off) {
            if (throwable != null) {
                Log.e(TAG, from.withClassName(message), throwable)
            } else {
                Log.e(TAG, from.withClassName(message))
            }
            return "error, $accessLevel, $message"
        }
        return ""
    }

    override fun info(from: Any, message: String, throwable: Throwable?): String {
        if (WebViewDelegate.isAppDebuggable(KlarnaMobileSDKCommon.getApplication())
                .takeIf { loggingLevel == KlarnaLoggingLevel.Verbose } == true
        ) {
            if (throwable != null) {
                Log.i(TAG, from.withClassName(message), throwable)
            } else {
                Log.i(TAG, from.withClassName(message))
            }
            return "info, $accessLevel, $message"
        }
        return ""
    }

    override fun warning(from: Any, message: String, throwable: Throwable?): String {
        if (loggingLevel != KlarnaLoggingLevel.Off) {
            if (throwable != null) {
                Log.w(TAG, from.withClassName(message), throwable)
            } else {
                Log.w(TAG, from.withClassName(message))
            }
            return "warning, $accessLevel, $message"
        }
        return ""
    }

    override fun verbose(from: Any, message: String, throwable: Throwable?): String {
        if (WebViewDelegate.isAppDebuggable(KlarnaMobileSDKCommon.getApplication())
                .takeIf { loggingLevel == KlarnaLoggingLevel.Verbose } == true
        ) {
            if (throwable != null) {
                Log.v(TAG, from.withClassName(message), throwable)
            } else {
                Log.v(TAG, from.withClassName(message))
            }
            return "verbose, $accessLevel, $message"
        }
        return ""
    }

    companion object {
        private const val TAG = "KlarnaMobileSDK"
    }
}
