/*
 * Serializable icon entry with a required iconKey and optional styles whose conditional
 * transitions are typed by Predicates.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconModel<Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
    val iconKey: String
)
