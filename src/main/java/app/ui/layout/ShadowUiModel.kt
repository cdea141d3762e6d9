/*
 * Shadow description: optional theme color, blur radius, plain-float spread radius and offset.
 */
package app.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

data class ShadowUiModel(
    val color: ThemeColorUiModel?,
    val blurRadius: Dp,
    val spreadRadius: Float,
    val offset: DpOffset,
)
