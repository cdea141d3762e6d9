package app.logging

import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import io.configuration.AccessLevel

/**
 * A console logger: each call returns what it logged, or an empty string.
 */
interface Logger2 {
    fun debug(from: Any, message: String, throwable: Throwable?): String
    fun error(from: Any, message: String, throwable: Throwable?): String
    fun info(from: Any, message: String, throwable: Throwable?): String
    fun verbose(from: Any, message: String, throwable: Throwable?): String
    fun warning(from: Any, message: String, throwable: Throwable?): String
    fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel, modifier: LogScope)
    fun getLoggingLevel(): KlarnaLoggingLevel
    fun setAccessLevel(accessLevel: AccessLevel)
}
