/*
 * Holds six styling groups; each is nullable and defaults to null, so serialized input may leave
 * out any of them.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
)
