/*
 * Holds optional font settings in dp and converts size, line height and letter spacing to pixels
 * lazily. Each converted value stays null when its source value is null.
 */
package com.dorrenia.wish.api.model

import app.device.DisplayUtil

data class WishFontSpec(
        val fontStyle: String?,
        private val fontSize: Int?,
        private val lineHeight: Int?,
        private val letterSpacing: Float?,
        val uppercased: Boolean = false
) {
    /**
     * Computed once, on first read. The Int conversion truncates any fractional pixel, and
     * letterSpacingPx keeps its Float.
     */
    val fontSizePx by lazy {
        fontSize?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() }
    }
    val lineHeightPx by lazy {
        lineHeight?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() }
    }
    val letterSpacingPx by lazy {
        letterSpacing?.let { DisplayUtil.dpToPx(it) }
    }
}
