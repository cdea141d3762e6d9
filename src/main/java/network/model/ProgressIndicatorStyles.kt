/*
 * Serializable bundle of optional container, background, border, dimension, flex-child and spacing
 * style groups. Each group defaults to null, so encoded input may leave any of them out.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorStyles")
data class ProgressIndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
