@file:JvmName("Conditions")

package conditions

/** True when at least one of the values is true; false for an empty array. */
fun containsTrue(values: BooleanArray): Boolean = values.any { it }
