/*
 * Defines the contract for one autocomplete row kind: the item type it serves, how it builds a
 * view holder for that type, and how it binds an item to the holder's view.
 */
package app.search.autocomplete

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.SearchAutocompleteItemType

interface AutocompleteRenderer<ITEM : SearchAutocompleteItem, V : SearchAutocompleteItemView<ITEM>, VH : SingleViewHolder<V>> {

    /** The SearchAutocompleteItemType this Renderer serves.  */
    val itemType: SearchAutocompleteItemType

    fun createViewHolder(parent: ViewGroup): VH

    /**
     * By default the item and position go straight to the holder's view bind, so a renderer only
     * needs to supply itemType and createViewHolder.
     */
    fun bindItem(holder: VH, item: ITEM, position: Int) {
        holder.view.bind(item, position)
    }
}
