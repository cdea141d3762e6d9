/*
 * Pairs a Kotlin type with a separate flag marking it nullable.
 */
package descriptors

import org.jetbrains.kotlin.types.KotlinType

class TypeWithNullability(
  val type: KotlinType,
  val isNullable: Boolean,
)
