package logging

/** A log line sent from the web side; [LoggingType] is its "type" parameter. */
internal object LoggingModel {
    enum class LoggingType(val value: String) {
        DEBUG("debug"),
        INFO("info"),
        WARN("warn"),
        ERROR("error")
    }
}
