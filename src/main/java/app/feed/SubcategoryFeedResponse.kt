/*
 * Holds one page of a subcategory feed: paging info, an optional banner, subcategory row and extra
 * info, plus filter groups, feed items and tabbed categories. The constructor supplies the scalar
 * fields, while parse fills the three lists from JSON through the companion helpers.
 */
package app.feed

import app.categories.model.CategoriesRowSpec
import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

data class SubcategoryFeedResponse(
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val subcategories: CategoriesRowSpec? = null,
    val bannerSpec: TelteToSpec? = null,
    val hierarchy: Int? = 1,
    val extraInfo: LandingPageExtraInfo? = null,
    val filterGroups: List<WishFilterGroup> = emptyList(),
    val items: List<FeedItem> = emptyList(),
    val tabbedCategories: List<WishCategory>? = emptyList(),
) {
    /**
     * Returns a copy in which only the lists under filter_groups, items and tabbed_categories are
     * replaced; every other field keeps this instance's value, so parse is called on an
     * already-built response.
     */
    fun parse(jsonObject: JSONObject): SubcategoryFeedResponse {
        return copy(
            filterGroups = jsonObject.getList("filter_groups", ::parseFilterGroup),
            items = jsonObject.getList("items", ::parseItem),
            tabbedCategories = jsonObject.getList("tabbed_categories", ::parseTabbedCategory),
        )
    }

    companion object {
        private fun parseFilterGroup(it: JSONObject) = WishFilterGroup(it)
        /**
         * Items are built by UniversalFeedItemParser, unlike the filter groups and categories,
         * which use their constructors.
         */
        private fun parseItem(it: JSONObject): FeedItem = UniversalFeedItemParser.parseFeedItem(it)
        private fun parseTabbedCategory(it: JSONObject) = WishCategory(
            it,
        )
    }
}
