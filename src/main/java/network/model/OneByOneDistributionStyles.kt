package network.model

import kotlinx.serialization.Serializable

/**
 * Styles specific to ONE_BY_ONE distribution configuration
 */
@Serializable
data class OneByOneDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
