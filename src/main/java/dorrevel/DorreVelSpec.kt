/*
 * Holds one page of a tabbed feed's modules along with its paging offset and end flag, and can
 * rebuild the module list from JSON.
 */
package dorrevel

import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class DorreVelSpec(
    val modules: List<FeedItem> = emptyList(),
    val next_offset: Int,
    val noMoreItems: Boolean = false,
    val extraInfo: Map<String, String>? = emptyMap(),
) {
    val nextOffset: Int get() = next_offset

    /**
     * Returns a copy of the receiver with only modules replaced by the parsed "modules" array; the
     * offset, the flag and extraInfo keep the receiver's values. A null array entry throws at the
     * !!.
     */
    fun fromJson(jsonObject: JSONObject): DorreVelSpec {
        return copy(
            modules = jsonObject.getList("modules") { itemJson ->
                UniversalFeedItemParser.parseFeedItem(itemJson!!)
            },
        )
    }
}
