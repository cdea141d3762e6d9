/*
 * Exposes the same two-key analytics map as getExtraInfo, as a property.
 */
package com.dorrenia.wish.api.model

val ShortInlineBannerRow?.extraInfo: Map<String, String?>
    get() = mapOf(
            "analytics_key" to this?.analyticsKey,
            "row_num" to this?.rowNum.toString()
    )
