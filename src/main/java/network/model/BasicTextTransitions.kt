/*
 * Serializable holder for one optional text style, null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextTransitions(
    val own: BasicTextStyle? = null,
)
