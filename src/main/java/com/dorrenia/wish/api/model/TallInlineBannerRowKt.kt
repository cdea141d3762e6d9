/*
 * Maps a banner row, or null, to its analytics key and row number text; for a null row,
 * analytics_key maps to null and row_num to the text "null".
 */
@file:JvmName("TallInlineBannerRowKt")

package com.dorrenia.wish.api.model

fun TallInlineBannerRow?.getExtraInfo(): Map<String, String?> {
    return mapOf(
        "analytics_key" to this?.analyticsKey,
        "row_num" to this?.rowNum.toString()
    )
}
