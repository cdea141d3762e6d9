/*
 * Bundles six optional styling categories into one serializable value. Every field defaults to
 * null, so a JSON object missing any category still decodes and leaves that category unset.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName, not the Kotlin package, is the name recorded for this type when serialized.
 */
@Serializable
@SerialName("com.raltetia.network.model.GroupedDistributionStyles")
public data class GroupedDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
)
