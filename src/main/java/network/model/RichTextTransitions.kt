/*
 * Serializable optional styles for own rich text and inline links, each null when omitted.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class RichTextTransitions(
    val own: RichTextStyle? = null,
    val link: InLineTextStyle? = null,
)
