/*
 * Groups the optional styling properties for an indicator into one serializable model. It has the
 * same groups as the carousel distribution styles plus a text group.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each group defaults to null, so omitted keys decode as null instead of failing.
 */
@Serializable
@SerialName("com.raltetia.network.model.IndicatorStyles")
data class IndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
    val text: TextStylingProperties? = null
)
