/*
 * Serializable wrapper holding an optional own column style, null when absent from the input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnTransitions(
    val own: ScrollableColumnStyle? = null
)
