/*
 * Names three possible states of a variation attribute item.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class VariationAttributeItemStatus {
    UNAVAILABLE,
    UNSELECTED,
    SELECTED
}
