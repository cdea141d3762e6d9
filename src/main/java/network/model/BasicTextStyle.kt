package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Base style which also can specify box and text properties. */
@Serializable
@SerialName("com.raltetia.network.model.BasicTextStyle")
data class BasicTextStyle(
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
    val background: BackgroundStylingProperties? = null,
    val text: TextStylingProperties? = null,
)
