/*
 * Represents text baseline placement, serialized as "super", "sub" or "baseline" through each
 * entry's @SerialName.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontBaselineAlignment(private val string: String) {
  @SerialName("super")
  Super("super"),

  @SerialName("sub")
  Sub("sub"),

  @SerialName("baseline")
  Baseline("baseline")
}
