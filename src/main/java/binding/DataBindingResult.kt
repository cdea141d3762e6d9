package binding

/**
 * The text an element shows once its data bindings are resolved: a value (Alignment), or nothing
 * (Empty).
 */
sealed class DataBindingResult {
    data class Alignment(val value: String?) : DataBindingResult()

    object Empty : DataBindingResult()
}
