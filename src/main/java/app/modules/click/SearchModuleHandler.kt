/*
 * Handles the same category-module events for search. Item impressions and clicks are logged with
 * the item's log info unchanged, without the module position. A click opens the category tagged as
 * coming from the search landing page, and row impressions are ignored.
 */
package app.modules.click

import android.content.Context
import analytics.EventLogger
import app.categories.model.CategoryItemSpec
import app.feed.items.FeedItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed2.FeedData
import feed2.FeedModule

class SearchModuleHandler : ModuleClickHandler {
    override fun onItemImpression(item: List<CategoryItemSpec>, position: Int, modulePosition: Int) {
        val captionSpec = item[position].captionTextSpec
        EventLogger.trackEventWithInfo(captionSpec.impressionEventId, captionSpec.logInfo)
    }

    override fun onCategoryClick(context: Context, modulePosition: Int, item: CategoryItemSpec) {
        // The filter id doubles as the feed id, so the opened feed is keyed by the clicked
        // category.
        item.filterId?.let { filterId ->
            val feedData = FeedData(
                feedType = "search_landing_page",
                feedId = filterId,
                module = FeedModule.CATEGORIES_BROWSER_SEARCH
            )

            (context as? BaseActivity)?.openCategoryWithFeedData(
                filterId,
                feedData
            )
        }

        item.mediaSpec.clickEventId?.let {
            EventLogger.trackEventWithInfo(
                eventId = it,
                extraInfo = item.mediaSpec.logInfo
            )
        }
    }

    /**
     * The body is empty, so search never logs a row impression.
     */
    override fun onCategoriesRowImpression(modulePosition: Int, item: FeedItem.SpecItem) {

    }
}
