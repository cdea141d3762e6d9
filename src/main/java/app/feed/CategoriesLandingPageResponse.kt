/*
 * Holds one page of category landing page data, whose feed items come from the JSON array under
 * "modules".
 */
package app.feed

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class CategoriesLandingPageResponse(
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val items: List<FeedItem> = emptyList(),
    val extraInfo: LandingPageExtraInfo?
) {

    /**
     * Returns a copy of this response in which only items is replaced, each element parsed by
     * UniversalFeedItemParser; nextOffset, noMoreItems and extraInfo keep the receiver's values.
     */
    fun fromJson(jsonObject: JSONObject): CategoriesLandingPageResponse {
        return copy(items = jsonObject.getList(key = "modules") { itemJson ->
            UniversalFeedItemParser.parseFeedItem(json = itemJson)
        })
    }

}
