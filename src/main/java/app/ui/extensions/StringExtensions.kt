/*
 * String helpers for fallback parsing, trimming, digit checks and quote stripping.
 */
package app.ui.extensions

import app.fonts.ColorUtil

fun String?.toIntOrDefault(fallback: Int): Int = ColorUtil.parseColorOrDefault(this, fallback)

/**
 * Trims characters with code 32 or below from both ends, so "  ab\n" becomes "ab"; empty or
 * all-blank input gives null.
 */
fun String?.trimmed(): String? {
    if (this == null) return null
    var i = 0
    var j = length - 1
    var startFound = false
    while (i <= j) {
        val isSpace = if (!startFound) this[i].code <= 32 else this[j].code <= 32
        if (!startFound) {
            if (!isSpace) startFound = true else i++
        } else {
            if (!isSpace) break
            j--
        }
    }

    return this.subSequence(i, j + 1).toString().takeIf { it.isNotEmpty() }
}


/**
 * Empty strings are not numeric, and signs or decimal points fail the check.
 */
fun String.isNumeric(): Boolean {
    val chars = this.toCharArray()
    for (ch in chars) {
        if (!ch.isDigit()) return false
    }
    return chars.isNotEmpty()
}

/**
 * Removes at most one quote at each end, each end independently.
 */
fun String?.unquote(): String? {
    return this?.removePrefix("\"")?.removeSuffix("\"")
}
