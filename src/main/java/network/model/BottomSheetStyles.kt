/*
 * Serializable style bundle for a bottom sheet, grouping six optional styling property sets.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any missing key simply decodes as null.
 */
@Serializable
@SerialName("com.raltetia.network.model.BottomSheetStyles")
data class BottomSheetStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStyle? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyle? = null
)
