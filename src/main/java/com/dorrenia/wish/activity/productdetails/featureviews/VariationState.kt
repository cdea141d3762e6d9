/*
 * Selectable state of each color or size option held by VariationViewModel.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

enum class VariationState {
    UNAVAILABLE,
    UNSELECTED,
    SELECTED,
}
