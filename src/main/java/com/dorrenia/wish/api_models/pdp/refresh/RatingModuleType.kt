/*
 * Integer codes for product and merchant rating modules.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class RatingModuleType(val value: Int) {
    PRODUCT_RATING(0),
    MERCHANT_RATING(1);

    companion object {
        /**
         * first throws NoSuchElementException for a null or unknown code.
         */
        fun fromInt(value: Int?) = RatingModuleType.values().first { it.value == value }
    }
}
