package logging

/** Records non-fatal exceptions and breadcrumb messages for crash reports. */
interface CrashLogger {
    fun recordException(throwable: Throwable)

    fun logMessage(message: String)
}
