/*
 * Serializable close button holding its children, with optional predicate-conditioned styles and
 * dismissal method.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Only children lacks a default, so input that omits it fails to decode.
 */
@Serializable
data class CloseButtonModel<out Children, Predicates>(
    val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
    val dismissalMethod: String? = null,
)
