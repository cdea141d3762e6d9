package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A BasicText node: one plain text value with its styles. */
@Serializable
@SerialName("com.raltetia.network.model.BasicTextModel")
data class ChildBox<Predicates>(
    val styles: LayoutStyle<BasicTextElements, ConditionalStyleTransition<BasicTextTransitions, Predicates>>? = null,
    val value: String,
)
