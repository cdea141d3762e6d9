/*
 * Renders text autocomplete suggestions: itemType ties this renderer to TEXT items, and
 * createViewHolder wraps a new SuggestionTextSpecView in a SingleViewHolder.
 */
package search.autocomplete2

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.search.autocomplete.AutocompleteRenderer
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.SearchAutocompleteItemType
import search.autocomplete.SuggestionTextSpecView
import ui.decoration.ItemExcluder

class TextSpecDelegate : AutocompleteRenderer<SearchAutocompleteItem.SuggestionTextSpec, SuggestionTextSpecView, SingleViewHolder<SuggestionTextSpecView>>, ItemExcluder {
    override val itemType = SearchAutocompleteItemType.TEXT

    /**
     * Builds a new view on every call; the parent only supplies its context.
     */
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<SuggestionTextSpecView> {
        return SingleViewHolder(SuggestionTextSpecView(parent.context))
    }

    /**
     * Returns true for every position and never looks at the index.
     */
    override fun shouldExclude(position: Int) = true
}
