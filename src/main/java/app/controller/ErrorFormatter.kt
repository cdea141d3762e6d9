package app.controller

/**
 * Builds the log text for a caught error: the caller's prefix followed by the error itself (its
 * type and message).
 */
object ErrorFormatter {
    @JvmStatic
    fun format(throwable: Throwable, prefix: CharSequence): String = throwable.format(prefix)

    @JvmStatic
    fun formatError(throwable: Throwable, prefix: CharSequence): String = throwable.format(prefix)
}

fun Throwable.formatErrorMessage(): String = toString()

fun Throwable.format(prefix: CharSequence): String = StringBuilder(prefix).append(formatErrorMessage()).toString()
