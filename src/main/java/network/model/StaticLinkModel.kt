/*
 * Serializable link model with a source string, an open target, a list of children and optional
 * styles whose conditional transitions take the generic Predicates type.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticLinkModel")
data class StaticLinkModel<Children, Predicates>(
    val src: String,
    val open: LinkOpenTarget,
    val styles: LayoutStyle<StaticLinkElements,  ConditionalStyleTransition<StaticLinkTransitions, Predicates>>? = null,
    val children: List<Children>
)
