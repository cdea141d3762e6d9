/*
 * Renders product autocomplete suggestions: itemType ties this renderer to PRODUCT items, and
 * createViewHolder wraps a new SuggestionTextView in a SingleViewHolder.
 */
package search.autocomplete2

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.search.autocomplete.AutocompleteRenderer
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.SearchAutocompleteItemType
import search.autocomplete.SuggestionTextView

class ProductDelegate : AutocompleteRenderer<SearchAutocompleteItem.SuggestionText, SuggestionTextView, SingleViewHolder<SuggestionTextView>> {
    override val itemType = SearchAutocompleteItemType.PRODUCT

    /**
     * Builds a new view on every call; the parent only supplies the context, and the view is not
     * added to the parent here.
     */
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<SuggestionTextView> {
        return SingleViewHolder(SuggestionTextView(parent.context))
    }
}
