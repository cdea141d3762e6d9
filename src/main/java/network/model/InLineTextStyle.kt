/*
 * Serializable wrapper that places inline text styling properties under a single text field.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class InLineTextStyle(
    val text: InlineTextStylingProperties,
)
