/*
 * Lists sources, each with a fixed integer value. toEnum maps an integer back to its constant, and
 * null or unknown values, such as 9, which no constant uses, fall back to OTHER.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class SolmeLiaSource(override val value: Int) : ValuedEnum.ValueEnum {
    BOTTOM_NAV(0),
    ACTION_BAR(1),
    CATEGORY_SELECTOR(2),
    PILL(3),
    CAROUSEL(4),
    FEED_BANNER(5),
    INLINE_BANNER(6),
    COLLECTION_TILE(7),
    EXPLORE(8),
    SHARE(10),
    LIKED_CLIPS(11),
    TOP_NAV_STRIP(12),
    FEED_VIDEO_CLIPS(13),
    OTHER(99),
    ;

    companion object {
        fun toEnum(value: Int?): SolmeLiaSource = when (value) {
            FEED_BANNER.value -> FEED_BANNER
            INLINE_BANNER.value -> INLINE_BANNER
            COLLECTION_TILE.value -> COLLECTION_TILE
            null -> OTHER
            else -> values().firstOrNull { it.value == value } ?: OTHER
        }
    }
}
