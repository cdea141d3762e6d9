/*
 * Holds one page of related feed items with its paging state, and can fill its items from JSON.
 */
package zenvevio.related

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import app.pelvador.RelatedItemFeedExtraInfo
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class RelatedItemResponse(
        val nextOffset: Int,
        val noMoreItems: Boolean,
        val items: List<FeedItem> = emptyList(),
        val extraInfo: RelatedItemFeedExtraInfo? = null
) {

    /**
     * Returns a copy that keeps this instance's nextOffset, noMoreItems and extraInfo and replaces
     * only items with those parsed from the items array.
     */
    fun fromJson(jsonObject: JSONObject): RelatedItemResponse {
        val items = jsonObject.getList<FeedItem>("items") { itemJson ->
            UniversalFeedItemParser.parseFeedItem(itemJson!!)
        }
        return copy(items = items)
    }
}
