/*
 * Handles clicks and impressions for a category module. A click opens the category's filter in the
 * hosting activity with the feed data and reports the selection to the logging listener. An item
 * impression reports the tab named in that item's log info, and row impressions are ignored.
 */
package app.category

import android.content.Context
import app.categories.CategoryFilterListener
import app.categories.model.CategoryItemSpec
import app.feed.items.FeedItem
import app.modules.click.ModuleClickHandler
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed2.FeedData

class CategoryModuleHandler(
    private val loggingListener: CategoryFilterListener,
    private val feedData: FeedData?,
) : ModuleClickHandler {
    override fun onCategoriesRowImpression(modulePosition: Int, item: FeedItem.SpecItem) {
        // No module impression logging
    }

    override fun onCategoryClick(context: Context, modulePosition: Int, categorySpec: CategoryItemSpec) {
        // Nothing opens when filterId is null or the context is not a BaseActivity, but the
        // selection below is still logged.
        categorySpec.filterId?.let { (context as? BaseActivity)?.openCategoryWithFeedData(it, feedData) }
        loggingListener.onCategorySpecSelected(categorySpec, categorySpec.logInfo)
    }

    override fun onItemImpression(item: List<CategoryItemSpec>, position: Int, modulePosition: Int) {
        item[position].logInfo?.let { logInfo ->
            logInfo["current_tab"]?.let { categoryName ->
                loggingListener.onTabSelected(position, categoryName)
            }
        }
    }
}
