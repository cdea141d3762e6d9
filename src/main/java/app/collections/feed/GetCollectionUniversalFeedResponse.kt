package app.collections.feed

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

/**
 * Only items has a default; parse fills items and keeps nextOffset, noMoreItems, extraInfo and
 * filterGroups as constructed.
 */
data class GetCollectionUniversalFeedResponse(
    val items : List<FeedItem> = emptyList(),
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val extraInfo: CollectionUniversalFeedExtraInfo?,
    val filterGroups: List<WishFilterGroup>?,
) {

    // Returns a copy whose items are parsed from the "items" array; other fields are kept.
    fun parse(jsonObject: JSONObject): GetCollectionUniversalFeedResponse {
        return copy(
            items = jsonObject.getList("items") { itemJson -> UniversalFeedItemParser.parseFeedItem(itemJson) },
        )
    }

}
