/*
 * Groups the optional styling properties for a carousel distribution into one model that
 * kotlinx.serialization can encode and decode.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every group defaults to null, so input that omits a key still decodes.
 */
@Serializable
@SerialName("com.raltetia.network.model.CarouselDistributionStyles")
data class CarouselDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
