/*
 * Defines every input the reducer turns into a new sizing view state. These are the user's picks,
 * the initial spec, loaded network results wrapped in Result, and a marker that a suggestion fetch
 * has started.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.GetSizingOptionsForCountryServiceResponse
import app.sizing.SizingSuggestionsCountrySpec
import app.sizing.SizingSuggestionsInitialStateSpec
import app.sizing.SizingSuggestionsResultsSpec
import app.sizing.SizingSuggestionsSizeSpec2
import com.dorrenia.wish.api_models.common.Result

sealed class SizingSuggestionsAction {

    class SelectSize(val size: SizingSuggestionsSizeSpec2) : SizingSuggestionsAction()

    class SelectCountry(val country: SizingSuggestionsCountrySpec) : SizingSuggestionsAction()

    class SetInitialSpec(val initialSpec: SizingSuggestionsInitialStateSpec) : SizingSuggestionsAction()

    class SuggestionsLoaded(
        val result: Result<GetSizingOptionsForCountryServiceResponse>
    ) : SizingSuggestionsAction()

    class SpecLoaded(
        val result: Result<SizingSuggestionsResultsSpec>
    ) : SizingSuggestionsAction()

    /**
     * Carries no data; the reducer uses it only to clear the results section and switch it to
     * loading.
     */
    object Loading : SizingSuggestionsAction()
}
