/*
 * Computes the next sizing view state from the previous state and one action, and serves as the
 * scan function in the view model. Each branch copies only the parts of the nested picker and
 * result states that its action affects, leaving everything else unchanged. The state before and
 * after each step is logged to the crash reporter's breadcrumbs.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.SizingSuggestionsResultState
import crashreporting.CrashReporter

class SizingSuggestionsReducer {

    fun reduce(
        originalState: SizingSuggestionsViewState,
        partialState: SizingSuggestionsAction
    ): SizingSuggestionsViewState {

        CrashReporter.logMessage("Original State: $originalState")

        // The when covers the sealed action type exhaustively, so adding an action subclass
        // requires a new branch here.
        val newState = when (partialState) {
            is SizingSuggestionsAction.SetInitialSpec -> {
                val initialSpec = partialState.initialSpec

                // Resets the section from the spec. Both pickers stop loading and take the spec's
                // options. The size picker shows the unselected prompt text instead of a chosen
                // size. The results are cleared, marked uninitialized and given the default
                // suggestion text as their empty message.
                originalState.copy(
                    sectionTitle = initialSpec.sectionTitle,
                    pickerState = originalState.pickerState.copy(
                        pickerTitle = initialSpec.pickerTitle,
                        isInitialized = true,
                        countryState = originalState.pickerState.countryState.copy(
                            isLoading = false,
                            selectedOption = initialSpec.selectedCountry,
                            options = initialSpec.countryOptions
                        ),
                        sizeState = originalState.pickerState.sizeState.copy(
                            isLoading = false,
                            selectedOption = initialSpec.unselectedSizeText,
                            options = initialSpec.sizeOptions
                        )
                    ),
                    resultState = originalState.resultState.copy(
                        isInitialized = false,
                        isLoading = false,
                        emptyText = initialSpec.defaultSuggestionText,
                        title = null,
                        suggestions = listOf(),
                    )
                )
            }
            // Hides the empty text and clears title, confidence section and suggestions while a
            // size-based fetch runs; isInitialized keeps whatever value it had.
            SizingSuggestionsAction.Loading -> {
                originalState.copy(
                    resultState = originalState.resultState.copy(
                        isLoading = true,
                        emptyText = null,
                        title = null,
                        confidenceSection = null,
                        suggestions = listOf()
                    )
                )
            }
            is SizingSuggestionsAction.SpecLoaded -> {
                val result = partialState.result

                // A failed result, or one without data, only sets isErrored; every other field,
                // including the loading flag set by Loading, stays as it was.
                if (result.isSuccess && result.data != null) {
                    val data = result.data

                    // Builds a fresh result state instead of copying the old one, so every result
                    // field comes from the response and isInitialized becomes true.
                    originalState.copy(
                        resultState = SizingSuggestionsResultState(
                            isInitialized = true,
                            isLoading = false,
                            title = data.title,
                            emptyText = data.emptyText,
                            suggestions = data.suggestions,
                            confidenceSection = data.confidenceSection
                        )
                    )
                } else {
                    originalState.copy(
                        isErrored = true
                    )
                }
            }
            is SizingSuggestionsAction.SuggestionsLoaded -> {
                val result = partialState.result
                val data = result.data

                // On success the size picker receives the country's size options. Its unselected
                // prompt replaces any size chosen earlier. The results go back to showing the
                // suggestion text with no suggestions listed.
                if (result.isSuccess && data != null) {
                    originalState.copy(
                        pickerState = originalState.pickerState.copy(
                            sizeState = originalState.pickerState.sizeState.copy(
                                isLoading = false,
                                selectedOption = data.unselectedText,
                                options = data.options
                            )
                        ),
                        resultState = originalState.resultState.copy(
                            isLoading = false,
                            emptyText = data.suggestionText,
                            title = null,
                            confidenceSection = null,
                            suggestions = listOf()
                        )
                    )
                } else {
                    originalState.copy(
                        isErrored = true
                    )
                }
            }

            is SizingSuggestionsAction.SelectCountry -> {
                // Stores the country only by name, which the view model later matches against the
                // country options. The size list is emptied and marked loading until
                // SuggestionsLoaded arrives.
                originalState.copy(
                    pickerState = originalState.pickerState.copy(
                        countryState = originalState.pickerState.countryState.copy(
                            selectedOption = partialState.country.name
                        ),
                        sizeState = originalState.pickerState.sizeState.copy(
                            options = listOf(),
                            isLoading = true
                        )
                    )
                )
            }
            is SizingSuggestionsAction.SelectSize -> {
                // Only the displayed size text changes here; the results are updated by the
                // Loading and SpecLoaded actions the view model sends next.
                originalState.copy(
                    pickerState = originalState.pickerState.copy(
                        sizeState = originalState.pickerState.sizeState.copy(
                            selectedOption = partialState.size.displayName
                        )
                    )
                )
            }
        }

        CrashReporter.logMessage("New State: $newState")

        return newState
    }
}
