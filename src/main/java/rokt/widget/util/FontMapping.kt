package rokt.widget.util

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Case-insensitive. Anything other than "italic" maps to FontStyle.Normal.
 */
internal fun String.toFontStyle() = when (this.lowercase()) {
    "italic" -> FontStyle.Italic
    else -> FontStyle.Normal
}

/**
 * Weights are bucketed by hundreds, so "650" gives FontWeight.W600, the same as "600". Non-numeric text
 * or values outside 0..999 give FontWeight.W400, the 400 bucket.
 */
internal fun String.toFontWeight() =
    try {
        when (this.toInt()) {
            in 0..199 -> FontWeight.W100
            in 200..299 -> FontWeight.W200
            in 300..399 -> FontWeight.W300
            in 400..499 -> FontWeight.W400
            in 500..599 -> FontWeight.W500
            in 600..699 -> FontWeight.W600
            in 700..799 -> FontWeight.W700
            in 800..899 -> FontWeight.W800
            in 900..999 -> FontWeight.W900
            else -> FontWeight.W400
        }
    } catch (e: Exception) {
        FontWeight.W400
    }
