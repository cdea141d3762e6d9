package app.api.parsers

import app.device.JsonArrays
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api_models.buoi.freegift.FeedExtraInfo
import com.dorrenia.wish.api_models.buoi.freegift.FreeGiftUniversalFeedResponse
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

/**
 * Parses a page of the free-gifts-universal-feed response: items, next_offset, no_more_items and
 * the title in extra_info.
 */
fun parseFreeGiftUniversalFeedResponse(json: JSONObject): FreeGiftUniversalFeedResponse = FreeGiftUniversalFeedResponse(
    items = json.getList("items") { UniversalFeedItemParser.parseFeedItem(it) },
    nextOffset = json.optInt("next_offset"),
    noMoreItems = json.optBoolean("no_more_items"),
    extraInfo = json.optJSONObject("extra_info")?.let { FeedExtraInfo(JsonArrays.optString(it, "title")) },
)
