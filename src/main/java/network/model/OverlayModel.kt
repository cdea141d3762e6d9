/*
 * Serializable overlay layout holding generic children, a backdrop-close flag and optional
 * predicate-conditioned styles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayModel<Children : Any?, Predicates : Any?>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Predicates>>? = null,
    val children: List<Children>,
)
