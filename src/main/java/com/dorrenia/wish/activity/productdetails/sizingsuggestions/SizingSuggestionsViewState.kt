/*
 * An immutable snapshot of the sizing section that the reducer replaces by copying; isErrored
 * marks a failed load or a missing initial spec.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.SizingSuggestionsResultState

data class SizingSuggestionsViewState(
    val sectionTitle: String? = null,
    val pickerState: SizingSuggestionsPickerState = SizingSuggestionsPickerState(),
    val resultState: SizingSuggestionsResultState = SizingSuggestionsResultState(),

    val isErrored: Boolean = false
)
