package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The styles of a creative response element: the same fields as StaticLinkStyles under its own
 * serial name.
 */
@Serializable
@SerialName("com.raltetia.network.model.CreativeResponseStyles")
data class CreativeResponseStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
