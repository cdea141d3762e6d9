/*
 * Immutable snapshot of the suggestions result; with no arguments it is uninitialized, not
 * loading, and has no texts, suggestions or confidence section.
 */
package app.sizing

import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection

data class SizingSuggestionsResultState(
    val isInitialized: Boolean = false,
    val isLoading: Boolean = false,
    val title: String? = null,
    val emptyText: String? = null,
    val suggestions: List<SizingSuggestionItemSpec> = emptyList(),
    val confidenceSection: BrandedBuyerGuaranteeSection? = null
)
