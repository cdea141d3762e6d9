package network.model

import kotlinx.serialization.Serializable

/**
 * Class to model the slide state trigger
 */
@Serializable
data class SlideStateTriggerElements(
    val own: List<BlockList<SlideStateTriggerOwnStyles>>,
    val thumb: List<BlockList<SlideStateTriggerThumbStyles>>? = null,
    val label: List<BlockList<SlideStateTriggerLabelStyles>>? = null,
    val fill: List<BlockList<SlideStateTriggerFillStyles>>? = null
)
