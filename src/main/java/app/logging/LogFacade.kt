/*
 * Single shared entry point that forwards each log call and each level setting to one
 * LogcatLogger. Because the object creates that logger once, the logging level, scope and access
 * level set here persist for all callers.
 */
package app.logging

import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import io.configuration.AccessLevel

object LogFacade {

    private val logger: Logger2 = LogcatLogger()

    fun debug(
        from: Any,
        message: String,
        throwable: Throwable? = null
    ) = logger.debug(from, message, throwable)

    @JvmStatic
    fun error(
        from: Any,
        message: String,
        throwable: Throwable? = null
    ) = logger.error(from, message, throwable)

    fun info(
        from: Any,
        message: String,
        throwable: Throwable? = null
    ) = logger.info(from, message, throwable)

    fun verbose(
        from: Any,
        message: String,
        throwable: Throwable? = null
    ) = logger.verbose(from, message, throwable)

    fun warning(
        from: Any,
        message: String,
        throwable: Throwable? = null
    ) = logger.warning(from, message, throwable)

    fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel, modifier: LogScope) = logger.setLoggingLevel(loggingLevel, modifier)
    fun getLoggingLevel() = logger.getLoggingLevel()

    fun setAccessLevel(accessLevel: AccessLevel) = logger.setAccessLevel(accessLevel)
}
