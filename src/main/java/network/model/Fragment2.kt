package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A RichText node: a text value with inline markup and links, with its styles. */
@Serializable
@SerialName("com.raltetia.network.model.RichTextModel")
data class Fragment2<Predicates>(
    val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, Predicates>>? = null,
    val value: String,
    val openLinks: LinkOpenTarget? = null,
)
