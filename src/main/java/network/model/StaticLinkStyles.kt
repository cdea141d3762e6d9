/*
 * Groups the same six optional styling sections, for a static link, into one serializable value.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null through the defaults, and this fixed serial name, not the Kotlin
 * package, names the class in serialized type information.
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticLinkStyles")
data class StaticLinkStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
