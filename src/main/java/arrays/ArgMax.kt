package arrays

/** The index of the largest value. */
object ArgMax {
    /** Null for an empty array; the first index wins a tie. */
    fun of(values: FloatArray): Int? = values.indices.maxByOrNull { values[it] }
}
