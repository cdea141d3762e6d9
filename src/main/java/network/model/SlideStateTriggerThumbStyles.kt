/*
 * Gathers several optional styling groups for one element, each its own serializable type; any
 * group missing from input stays null.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * The border group nests BorderStylingProperties under its own key when serialized.
 */
@Serializable
public data class SlideStateTriggerThumbStyles(
    public val text: TextStylingProperties? = null,
    public val background: BackgroundStylingProperties? = null,
    public val border: BorderStylingProperties? = null,
    public val dimension: DimensionStyle? = null,
    public val flexChild: FlexChildStylingProperties? = null,
    public val spacing: SpacingStyle? = null,
)
