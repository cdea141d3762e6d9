/*
 * Holds optional text, dimension, flex-child, spacing, background and border style groups, each
 * null when absent, serialized under the fixed name given below.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DataIconStyles")
public data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
)
