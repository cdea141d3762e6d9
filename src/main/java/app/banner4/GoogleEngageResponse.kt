/*
 * Holds feed items parsed from the "modules" list of a JSON object; fromJson returns a copy with
 * those items and leaves the receiver unchanged.
 */
package app.banner4

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class GoogleEngageResponse(
  val items: List<FeedItem> = emptyList(),
) {
  fun fromJson(jsonObject: JSONObject): GoogleEngageResponse {
    val items =
      jsonObject.getList("modules") { itemJson ->
        UniversalFeedItemParser.parseFeedItem(itemJson)
      }
    return copy(items = items)
  }
}
