/*
 * Pairs each variation attribute kind with an integer code.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class VariationAttributeType(val value: Int) {
    COLOR(0),
    SIZE(1);

    companion object {
        /**
         * Throws NoSuchElementException for null or an unknown code such as 2.
         */
        fun fromInt(value: Int?) = VariationAttributeType.values().first { it.value == value }
    }
}
