/*
 * Bundles a border's optional theme color, corner radius, width list, line style and
 * top-corner-radius flag.
 */
package app.ui.layout

import androidx.compose.ui.unit.Dp

public data class BorderUiModel(
    public val borderColor: ThemeColorUiModel?,
    public val borderRadius: Dp,
    public val borderWidth: List<Float>,
    public val borderStyle: BorderStyle,
    public val useTopCornerRadius: Boolean,
)
