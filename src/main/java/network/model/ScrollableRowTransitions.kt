/*
 * Transition styles for a scrollable row; an absent own field decodes as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowTransitions(
    val own: ScrollableRowStyle? = null,
)
