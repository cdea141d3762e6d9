/*
 * Same shape as the scrollable column model, but typed to z-stack elements and transitions.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>? = null,
    val children: List<Children>
)
