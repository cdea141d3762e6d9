/*
 * Carries a text element's content and its Compose text styling values for one styling block.
 */
package app.ui.layout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextAlign

/**
 * Font family, weight, baseline shift, style and decoration default to null, and textTransform
 * defaults to None. Callers must supply content, color, size, line height, alignment, letter
 * spacing and maxLines.
 */
public data class TextStylingUiModel(
    val text: TextContent,
    val textColor: Color,
    val fontSize: TextUnit,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: TextUnit,
    val textAlign: TextAlign,
    val baselineShift: BaselineShift? = null,
    val fontStyle: FontStyle? = null,
    val letterSpacing: TextUnit,
    val textDecoration: TextDecoration? = null,
    val textTransform: TextTransform = TextTransform.None,
    val maxLines: Int,
)
