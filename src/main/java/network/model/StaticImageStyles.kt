/*
 * Serializable styling group for a static image, with optional background, border, dimension,
 * flex-child and spacing settings.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input without a key still decodes.
 */
@Serializable
data class StaticImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
