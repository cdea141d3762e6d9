package app.cache

import android.util.Log

/**
 * Logcat logger of the device-signals SDK. A call whose last flag is true also hands its
 * throwable to the exception handler that the SDK sets once it has started.
 */
object Logger2 {

    @Volatile
    private var exceptionHandler: ((Throwable) -> Unit)? = null

    @JvmStatic
    fun setExceptionHandler(handler: (Throwable) -> Unit) {
        exceptionHandler = handler
    }

    @JvmStatic
    fun d(tag: String, message: String?, throwable: Throwable?, classLogs: Boolean = false) {
        Log.d(tag, message.orEmpty(), throwable)
        if (classLogs) sendToHandler(throwable)
    }

    @JvmStatic
    fun c(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    @JvmStatic
    fun logMessage(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun exception(tag: String, message: String?, throwable: Throwable?, report: Boolean) {
        Log.e(tag, message.orEmpty(), throwable)
        if (report) sendToHandler(throwable)
    }

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable?, report: Boolean) {
        exception(tag, message, throwable, report)
    }

    /** A failing handler must not break the caller that was only logging. */
    private fun sendToHandler(throwable: Throwable?) {
        val handler = exceptionHandler ?: return
        if (throwable != null) {
            runCatching { handler(throwable) }
        }
    }
}
