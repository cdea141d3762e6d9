package app.logging

/**
 * Who sets the logging level, in rising precedence: a later scope may override an earlier one.
 */
enum class LogScope {
    SDK,
    CONFIG,
    MERCHANT,
    OVERRIDE
}
