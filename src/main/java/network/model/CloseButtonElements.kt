/*
 * Serializable wrapper holding a list of state styling blocks, each typed by CloseButtonStyles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonElements(
    val own: List<BasicStateStylingBlock<CloseButtonStyles>>
)
