/*
 * Serializable style bundle for a static icon with six optional styling groups; every field
 * defaults to null, so input may carry any subset of them.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticIconStyles")
data class StaticIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
)
