package listener

/**
 * Receives each new value of an observed value.
 */
fun interface ValueListener<T> {
    fun onValueChanged(value: T)
}
