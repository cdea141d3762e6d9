package app.ui.layout

import J.I_2
import a1.G_2
import j1.h_2
import j1.j_2
import j1.v_2

/**
 * Only arrangementUiModel and alignmentUiModel lack defaults, so every construction must pass
 * both; the rest default to null or false. As a data class, equality covers every field, which
 * OneByOneUiModel's list comparisons rely on.
 */
data class ModifierPropertiesUiModel(
    val weight: Float? = null,
    val offset: j_2? = null,

    val minHeight: h_2? = null,
    val minWidth: h_2? = null,
    val maxHeight: h_2? = null,
    val maxWidth: h_2? = null,
    val fixedHeight: h_2? = null,
    val fixedWidth: h_2? = null,
    val percentHeight: Float? = null,
    val percentWidth: Float? = null,

    val width: Float? = null,
    val height: Float? = null,
    val shadow: ShadowUiModel? = null,
    val border: BorderUiModel? = null,
    val blurRadius: Float? = null,
    val backgroundColor: ThemeColorUiModel? = null,

    // padding/margin
    val padding: I_2? = null,
    val margin: I_2? = null,

    // matching parent
    val matchParentSize: Boolean = false,

    val rotateZ: Float? = null,

    val arrangementUiModel: Bias2,
    val alignmentUiModel: Bias,

    val alignSelfVertical: Bias? = null,
    val alignSelfHorizontal: Bias? = null,

    val gap: Float? = null,

    // text properties
    val textColor: ThemeColorUiModel? = null,
    val fontSize: v_2? = null,
    val fontWeight: G_2? = null,
    val maxLines: Int? = null,
)
