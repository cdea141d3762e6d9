package rokt.widget.util

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Case-insensitive. Anything other than "italic" maps to FontStyle.Companion.b().
 */
internal fun String.toFontStyle() = when (this.lowercase()) {
    "italic" -> FontStyle.Companion.a()
    else -> FontStyle.Companion.b()
}

/**
 * Weights are bucketed by hundreds, so "650" gives FontWeight.Companion.j(), the same as "600". Non-numeric text
 * or values outside 0..999 give FontWeight.Companion.h(), the 400 bucket.
 */
internal fun String.toFontWeight() =
    try {
        when (this.toInt()) {
            in 0..199 -> FontWeight.Companion.e()
            in 200..299 -> FontWeight.Companion.f()
            in 300..399 -> FontWeight.Companion.g()
            in 400..499 -> FontWeight.Companion.h()
            in 500..599 -> FontWeight.Companion.i()
            in 600..699 -> FontWeight.Companion.j()
            in 700..799 -> FontWeight.Companion.k()
            in 800..899 -> FontWeight.Companion.l()
            in 900..999 -> FontWeight.Companion.m()
            else -> FontWeight.Companion.h()
        }
    } catch (e: Exception) {
        FontWeight.Companion.h()
    }
