/*
 * Serializable rich-text styling made of five optional style groups, each defaulting to null when
 * absent from the decoded data.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextStyle(
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
    val background: BackgroundStylingProperties? = null,
    val text: TextStylingProperties? = null
)
