/*
 * Immutable state for the country-and-size picker; the defaults describe an uninitialized picker
 * with empty, idle dropdowns.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.SizingSuggestionsCountrySpec
import app.sizing.SizingSuggestionsSizeSpec2

data class SizingSuggestionsPickerState(
    val isInitialized: Boolean = false,
    val pickerTitle: String? = null,
    val countryState: SpinnerState<SizingSuggestionsCountrySpec> = SpinnerState(),
    val sizeState: SpinnerState<SizingSuggestionsSizeSpec2> = SpinnerState()
) {
    /**
     * One dropdown's state: loading flag, the label to show, and the selectable options.
     */
    data class SpinnerState<T>(
        val isLoading: Boolean = false,
        val selectedOption: String? = null,
        val options: List<T> = emptyList()
    )
}
