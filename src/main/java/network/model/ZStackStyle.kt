/*
 * Serializable style bundle grouping six optional styling groups for a z-stack container.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any subset may be left out when decoding.
 */
@Serializable
data class ZStackStyle(
    val container: ZStackContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
