/*
 * Maps wish list icon layouts to the integer codes 0 to 2.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class WishListIconLayoutType(val value: Int) {
    HIDE(0),
    SHOW(1),
    SHOW_WITH_LARGE_BUY_BUTTON(2);

    companion object {
        /**
         * Throws NoSuchElementException for null or any code outside 0 to 2.
         */
        fun fromInt(value: Int?) = values().first { it.value == value }
    }
}
