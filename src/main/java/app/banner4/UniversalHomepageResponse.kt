/*
 * One homepage feed page, holding paging fields, feed items and optional extra info; the items are
 * filled in from JSON afterwards.
 */
package app.banner4

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class UniversalHomepageResponse(
   val nextOffset: Int,
   val noMoreItems: Boolean,
   val items: List<FeedItem> = emptyList(),
   val extraInfo: HomepageFeedExtraInfo? = null
) {

   /**
    * Returns a copy that keeps this instance's nextOffset, noMoreItems and extraInfo, and replaces
    * only items with the entries parsed from "modules".
    */
   fun fromJson(jsonObject: JSONObject): UniversalHomepageResponse = copy(
      items = jsonObject.getList("modules", ::parseItem)
   )

   private fun parseItem(itemJson: JSONObject): FeedItem {
      return UniversalFeedItemParser.parseFeedItem(itemJson)
   }
}
