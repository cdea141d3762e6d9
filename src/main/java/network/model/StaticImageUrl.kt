/*
 * Serializable pair of image strings; dark defaults to null when omitted.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageUrl(
  val light: String,
  val dark: String? = null
)
