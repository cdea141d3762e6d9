package app.events

import app.cache.SdkLogger

internal class GestureErrorLogger {
    /**
     * Null errors are ignored; the stack trace is not logged.
     */
    fun handle(error: Throwable?) {
        if (error != null) {
            SdkLogger.warn("GestureEventDetector", error.message)
        }
    }
}
