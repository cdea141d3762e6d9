/*
 * Groups transition styles for a slide state trigger's own element, thumb, label and fill; each
 * defaults to null, so omitted JSON keys decode as unset.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.SlideStateTriggerTransitions")
data class SlideStateTriggerTransitions(
    val own: SlideStateTriggerOwnStyles? = null,
    val thumb: SlideStateTriggerThumbStyles? = null,
    val label: SlideStateTriggerLabelStyles? = null,
    val fill: SlideStateTriggerFillStyles? = null
)
