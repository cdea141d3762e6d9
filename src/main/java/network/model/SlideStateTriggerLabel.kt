package network.model

import kotlinx.serialization.Serializable

/**
 * The label shown on a slide state trigger. text defaults to null, so an empty JSON object still
 * decodes.
 */
@Serializable
data class SlideStateTriggerLabel(
  val text: String? = null,
)
