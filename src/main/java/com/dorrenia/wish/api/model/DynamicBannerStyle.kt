/*
 * Matches banner layout styles to version strings. toEnum returns null for a null or unknown
 * string.
 */
package com.dorrenia.wish.api.model

enum class DynamicBannerStyle(val value: String) {
    THREEBANNERSV1("3.1"),
    FOURBANNERSV5("4.5");

    companion object {
        fun toEnum(v: String?) = values().find { it.value == v }
    }
}
