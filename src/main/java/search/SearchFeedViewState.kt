package search

import app.cards2.StickyToasterSpec
import com.dorrenia.wish.api.model.WishFilter

/** The search results page: its main-category tabs, or the error that kept them from loading. */
data class SearchFeedViewState(
    val loading: Boolean = false,
    val errored: Boolean = false,
    val errorMessage: String? = null,
    val mainCategories: List<WishFilter>? = null,
    val stickyToasterSpec: StickyToasterSpec? = null,
)
