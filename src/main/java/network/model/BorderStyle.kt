/*
 * Encodes and decodes border line styles as the strings "solid" or "dashed".
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BorderStyle(private val string: String) {
  @SerialName("solid")
  Solid("solid"),

  @SerialName("dashed")
  Dashed("dashed"),
}
