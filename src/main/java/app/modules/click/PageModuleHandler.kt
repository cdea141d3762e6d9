/*
 * Handles category-module events on a page. Impressions and clicks are logged through EventLogger
 * with the module position merged into the log info. A click on an item that has a filter id opens
 * that category when the context is a BaseActivity.
 */
package app.modules.click

import android.content.Context
import analytics.EventLogger
import app.categories.model.CategoryItemSpec
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers
import com.dorrenia.wish.ui.activities.common.BaseActivity

class PageModuleHandler : ModuleClickHandler {
    private val moduleIndexKey = "page_module_index"

    override fun onItemImpression(item: List<CategoryItemSpec>, position: Int, modulePosition: Int) {
        // position must index into item; an out-of-range value throws before anything is logged.
        val eventId = item[position].captionTextSpec.impressionEventId

        EventLogger.trackEventWithInfo(
            eventId,
            ElveLinHelpers.withModulePosition(item[position].captionTextSpec.logInfo, modulePosition)
        )
    }

    override fun onCategoryClick(context: Context, modulePosition: Int, item: CategoryItemSpec) {
        // Navigation and logging are independent: a click with no filterId, or from a
        // non-BaseActivity context, is still logged below.
        item.filterId?.let { filterId ->
            (context as? BaseActivity)?.openCategory(filterId)
        }

        item.mediaSpec.clickEventId?.let {
            EventLogger.trackEventWithInfo(
                eventId = it,
                extraInfo = ElveLinHelpers.withModulePosition(item.mediaSpec.logInfo, modulePosition)
            )
        }
    }

    override fun onCategoriesRowImpression(modulePosition: Int, item: FeedItem.SpecItem) {
        // Rows with no impression event id are skipped.
        item.spec.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.withModulePosition(item.logInfo, modulePosition)
            )
        }
    }
}
