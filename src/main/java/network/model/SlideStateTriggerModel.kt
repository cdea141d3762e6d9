/*
 * Serializable model for a trigger bound to a custom state key, with optional styles, thumb and
 * label.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Only customStateKey is required; every other field decodes to null when missing.
 */
@Serializable
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<SlideStateTriggerElements, ConditionalStyleTransition<SlideStateTriggerTransitions, Predicates>>? = null,
    val thumb: SlideStateTriggerThumb? = null,
    val label: SlideStateTriggerLabel? = null,
    val customStateKey: String,
    val customStateValue: Int? = null,
)
