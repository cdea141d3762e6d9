package app.text2

/**
 * Holds a value that is handed out only once: [take] returns the value the
 * *first* time it is called and null on every later call.
 */
class OneTimeValue<T>(private val value: T) {
    private var consumed = false
    fun take(): T? =
        if (consumed) null
        else {
            // The flag is set before the value is returned, so every later call yields null.
            consumed = true
            value
        }
}
