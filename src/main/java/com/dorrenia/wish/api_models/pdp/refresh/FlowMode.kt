/*
 * Maps each flow mode to a fixed integer code used for lookup.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class FlowMode(val value: Int) {
    BOTTOM_SHEET_MODE(0),
    INLINE_MODULE_MODE(1),
    HYBRID_MODE(2),
    BOTTOM_SHEET_2_MODE(3),
    POP_UP_VARIATION_SELECTOR_MODE(4);

    companion object {
        /**
         * Matches on the code, so a null or unknown value makes first throw
         * NoSuchElementException.
         */
        fun fromInt(value: Int?) = FlowMode.values().first { it.value == value }
    }
}
