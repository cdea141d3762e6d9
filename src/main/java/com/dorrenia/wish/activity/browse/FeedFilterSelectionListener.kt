/*
 * Single-method callback that receives a position and the filters selected there.
 */
package com.dorrenia.wish.activity.browse

import com.dorrenia.wish.api.model.WishFilter

fun interface FeedFilterSelectionListener {
    fun onFiltersSelected(position: Int, selectedFilters: List<WishFilter>)
}
