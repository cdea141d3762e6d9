/*
 * Maps justification strings such as "flex-start" to constants, with each entry's @SerialName
 * setting its JSON text.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlexJustification(private val string: String) {
  @SerialName("center")
  Center("center"),

  @SerialName("flex-start")
  FlexStart("flex-start"),

  @SerialName("flex-end")
  FlexEnd("flex-end")
}
