package search

import android.content.Context
import app.filter.EmptyResultsView
import com.dorrenia.wish.activity.browse.HeaderManager
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.model.WishFilter

/**
 * Adds a text search's headers to its feed: while the selected filters leave no results, the
 * empty-results banner, whose button clears the filters through resetFilters.
 */
fun populateSearchFeed(
    headerManager: HeaderManager,
    tab: WishFilter,
    extraInfo: SearchFeedExtraInfo?,
    context: Context,
    tabSelector: TabFilterNavigator,
    query: String,
    resetFilters: () -> Unit,
) {
    val emptyResultsSpec = extraInfo?.emptyResultsFilterSpec ?: return
    headerManager.addHeader(EmptyResultsView(context).apply { setup(emptyResultsSpec, resetFilterCallback = resetFilters) })
}
