package app.ui.layout

import j1.h_2

/**
 * borderColor may be null; this class does not check the size of borderWidth.
 */
public data class BorderUiModel(
    public val borderColor: ThemeColorUiModel?,
    public val borderRadius: h_2,
    public val borderWidth: List<Float>,
    public val borderStyle: BorderStyle,
    public val useTopCornerRadius: Boolean,
)
