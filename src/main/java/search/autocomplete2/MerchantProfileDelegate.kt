/*
 * Renders merchant-profile autocomplete suggestions: itemType ties this renderer to
 * MERCHANT_PROFILE items, and createViewHolder wraps a new SuggestionMerchantProfileView in a
 * SingleViewHolder.
 */
package search.autocomplete2

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.search.autocomplete.AutocompleteRenderer
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.SearchAutocompleteItemType
import search.autocomplete.SuggestionMerchantProfileView

class MerchantProfileDelegate : AutocompleteRenderer<SearchAutocompleteItem.SuggestionMerchantProfile, SuggestionMerchantProfileView, SingleViewHolder<SuggestionMerchantProfileView>> {
    override val itemType = SearchAutocompleteItemType.MERCHANT_PROFILE

    /**
     * Builds a new view on every call; the parent only supplies the context, and the view is not
     * added to the parent here.
     */
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<SuggestionMerchantProfileView> {
        return SingleViewHolder(SuggestionMerchantProfileView(parent.context))
    }
}
