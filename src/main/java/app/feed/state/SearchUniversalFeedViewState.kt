/*
 * Immutable search feed state over FeedItem. It carries the paging offset, search extras, tag and
 * list filters, optional initial filter ids, and optional image data, image key and product id.
 * Every field has a default, so SearchFeedViewState() is the empty state.
 */
package app.feed.state

import android.graphics.Bitmap
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.model.WishFilter

data class SearchFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val searchExtraInfo: SearchFeedExtraInfo? = null,
    val extraTagFilters: Map<String, List<String>> = emptyMap(),
    val filters: List<WishFilter> = emptyList(),
    val initialSelectedFilterIds: List<String>? = null,
    val imageData: Bitmap? = null,
    val imageKey: String? = null,
    val productId: String? = null,
) : FeedViewState<FeedItem>
