package app.util

/**
 * A lighter, unrestrictive alternative to [Result] for explicit nullability.
 * [E] doesn't have to extend from [Exception].
 * Result2 is essentially a functional approach to nullability, using exclusive OR.
 * It can help clean up logic, which is usually a sign of good design.
 *
 * @see Result to compare.
 * @see fold on how to resolve it.
 */
internal sealed class Result2<out E, out V> {
    /**
     * The factories return Nothing for the unused side, so their results widen to any Result2<E,
     * V>.
     */
    companion object {
        fun <E> error(value: E): Result2<E, Nothing> = Error(value)
        fun <V> success(value: V): Result2<Nothing, V> = Value(value)
    }

    /**
     * Error and Value are the only subclasses. This keeps the when in fold exhaustive, and exactly
     * one of its callbacks runs.
     */
    data class Error<out E>(val error: E) : Result2<E, Nothing>()
    data class Value<out V>(val value: V) : Result2<Nothing, V>()

    /**
     * Example usage to resolve a result:
     * ```
     * fun handleResult(result: Result2<E, V>) =
     *   result.fold(
     *     { error -> "Failed with error: $error" },
     *     { value -> "Succeeded with value: $value" }
     *   )
     * ```
     */
    fun <T> fold(errorOp: (E) -> T, valueOp: (V) -> T): T = when (this) {
        // The star projections lose the type arguments, so the contents are cast back.
        is Value<*> -> valueOp(value as V)
        is Error<*> -> errorOp(error as E)
    }
}
