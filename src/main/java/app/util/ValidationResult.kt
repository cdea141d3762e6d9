package app.util

/**
 * The outcome of comparing a fetched asset and its precondition with the cached ones.
 */
internal enum class ValidationResult {
    SUCCESS,
    UNCERTAIN,
    FAILURE
}
