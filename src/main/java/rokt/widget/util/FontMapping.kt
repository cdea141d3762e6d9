package rokt.widget.util

import a1.C_2
import a1.G_2

/**
 * Case-insensitive. Anything other than "italic" maps to C_2.b.b().
 */
internal fun String.toFontStyle() = when (this.lowercase()) {
    "italic" -> C_2.b.a()
    else -> C_2.b.b()
}

/**
 * Weights are bucketed by hundreds, so "650" gives G_2.b.j(), the same as "600". Non-numeric text
 * or values outside 0..999 give G_2.b.h(), the 400 bucket.
 */
internal fun String.toFontWeight() =
    try {
        when (this.toInt()) {
            in 0..199 -> G_2.b.e()
            in 200..299 -> G_2.b.f()
            in 300..399 -> G_2.b.g()
            in 400..499 -> G_2.b.h()
            in 500..599 -> G_2.b.i()
            in 600..699 -> G_2.b.j()
            in 700..799 -> G_2.b.k()
            in 800..899 -> G_2.b.l()
            in 900..999 -> G_2.b.m()
            else -> G_2.b.h()
        }
    } catch (e: Exception) {
        G_2.b.h()
    }
