package parsers

import app.feed.browsebystore.BrowseByStoreFeedResponse
import org.json.JSONObject

/** One page of the browse-by-store feed: its paging state, then the feed items. */
fun parseBrowseByStoreFeedResponse(data: JSONObject): BrowseByStoreFeedResponse =
    BrowseByStoreFeedResponse(
        nextOffset = data.optInt("next_offset"),
        noMoreItems = data.optBoolean("no_more_items"),
    ).parse(data)
