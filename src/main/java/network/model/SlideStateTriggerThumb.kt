/*
 * Holds an optional icon string, which is null when input omits it.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerThumb(
  val icon: String? = null,
)
