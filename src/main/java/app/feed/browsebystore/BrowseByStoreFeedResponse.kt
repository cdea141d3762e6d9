/*
 * Holds one page of the browse-by-store feed. parse returns a copy whose items come from the JSON
 * "items" array, each read by parseFeedItem, while nextOffset and noMoreItems are kept from the
 * receiver.
 */
package app.feed.browsebystore

import com.dorrenia.wish.api_models.common.parser.getList
import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser.parseFeedItem
import org.json.JSONObject

/**
 * Response model for browse by store feed
 */
data class BrowseByStoreFeedResponse(
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val items: List<FeedItem> = emptyList(),
) {
    fun parse(jsonObject: JSONObject) = copy(
        items = jsonObject.getList<FeedItem>("items") { itemJson -> parseFeedItem(itemJson) },
    )
}
