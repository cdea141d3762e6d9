/*
 * Tells DiffUtil that two items are the same entry only when they are the same object, and that
 * their contents match when they are equal.
 */
package app.search.autocomplete

import androidx.recyclerview.widget.DiffUtil
import com.dorrenia.wish.api.model.SearchAutocompleteItem

class SearchAutocompleteItemDiffCallback : DiffUtil.ItemCallback<SearchAutocompleteItem>() {
    override fun areContentsTheSame(
        oldItem: SearchAutocompleteItem,
        newItem: SearchAutocompleteItem,
    ): Boolean = oldItem == newItem

    /**
     * Because this compares by identity, equal items in a newly built list count as removed and
     * inserted rather than kept.
     */
    override fun areItemsTheSame(
        oldItem: SearchAutocompleteItem,
        newItem: SearchAutocompleteItem,
    ): Boolean = oldItem === newItem
}
