/*
 * Serializable rich-text styling: required own blocks, plus optional link blocks defaulting to
 * null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class RichTextElements(
  val own: List<BasicStateStylingBlock<RichTextStyle>>,
  val link: List<BasicStateStylingBlock<InLineTextStyle>>? = null,
)
