/*
 * Holds the styling that one layout element can carry: sizing limits, offset, shadow, border,
 * blur, background, padding and margin, rotation, alignment, gap and text settings.
 * OneByOneUiModel keeps lists of these, each wrapped in StatelessStyleUiModel.
 */
package app.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit

/**
 * As a data class, equals, hashCode and copy come from every constructor field. Only
 * arrangementUiModel and alignmentUiModel lack defaults, so each construction must pass both;
 * matchParentSize defaults to false and every other field to null.
 */
data class ModifierPropertiesUiModel(
    val weight: Float? = null,
    val offset: DpOffset? = null,

    val minHeight: Dp? = null,
    val minWidth: Dp? = null,
    val maxHeight: Dp? = null,
    val maxWidth: Dp? = null,
    val fixedHeight: Dp? = null,
    val fixedWidth: Dp? = null,
    val percentHeight: Float? = null,
    val percentWidth: Float? = null,

    val width: Float? = null,
    val height: Float? = null,
    val shadow: ShadowUiModel? = null,
    val border: BorderUiModel? = null,
    val blurRadius: Float? = null,
    val backgroundColor: ThemeColorUiModel? = null,

    // padding/margin
    val padding: PaddingValues? = null,
    val margin: PaddingValues? = null,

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
    val fontSize: TextUnit? = null,
    val fontWeight: FontWeight? = null,
    val maxLines: Int? = null,
)
