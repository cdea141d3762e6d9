package network.model

import kotlinx.serialization.Serializable

/**
 * Class to model the slide state trigger
 */
@Serializable
data class SlideStateTriggerElements(
    val own: List<BasicStateStylingBlock<SlideStateTriggerOwnStyles>>,
    val thumb: List<BasicStateStylingBlock<SlideStateTriggerThumbStyles>>? = null,
    val label: List<BasicStateStylingBlock<SlideStateTriggerLabelStyles>>? = null,
    val fill: List<BasicStateStylingBlock<SlideStateTriggerFillStyles>>? = null
)
