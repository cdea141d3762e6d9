/*
 * Bundles six optional style groups for a progress control into one serializable value.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON without that key still decodes, and the serial name is
 * what polymorphic serialization records as the type.
 */
@Serializable
@SerialName("com.raltetia.network.model.ProgressControlStyle")
data class ProgressControlStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
