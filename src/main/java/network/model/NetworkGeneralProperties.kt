/*
 * Bundles four optional styling groups into one immutable value; each defaults to null, so callers
 * pass only the groups that apply.
 */
package network.model

data class NetworkGeneralProperties(
    val dimension: DimensionStyle? = null,
    val spacing: SpacingStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
)
