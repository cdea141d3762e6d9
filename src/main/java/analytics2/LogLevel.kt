package analytics2

/** The level an analytics event is logged and filtered at. */
enum class LogLevel {
    Debug,
    Info,
    Error,
}
