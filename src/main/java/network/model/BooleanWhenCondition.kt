/*
 * Maps the condition strings "is-true" and "is-false" to enum constants for kotlinx serialization.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BooleanWhenCondition(private val string: String) {
  @SerialName("is-true")
  IsTrue("is-true"),

  @SerialName("is-false")
  IsFalse("is-false")
}
