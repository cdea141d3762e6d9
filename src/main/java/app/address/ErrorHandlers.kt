/*
 * Creates a coroutine exception handler, registered under CoroutineExceptionHandler.Key, that
 * passes each uncaught coroutine exception to CrashReporter and does nothing else.
 */
package app.address

import crashreporting.CrashReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun createErrorHandler(): CoroutineExceptionHandler {

    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CrashReporter.recordException(exception)
        }
    }
}
