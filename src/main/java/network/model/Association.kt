package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A ProgressControl node: children that move the progression forward or backward. */
@Serializable
@SerialName("com.raltetia.network.model.ProgressControlModel")
data class Association<Children, Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, Predicates>>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)
