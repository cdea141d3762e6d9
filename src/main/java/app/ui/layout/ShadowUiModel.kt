package app.ui.layout

import j1.h_2
import j1.j_2

/**
 * color is optional; only spreadRadius is a raw Float.
 */
data class ShadowUiModel(
    val color: ThemeColorUiModel?,
    val blurRadius: h_2,
    val spreadRadius: Float,
    val offset: j_2,
)
