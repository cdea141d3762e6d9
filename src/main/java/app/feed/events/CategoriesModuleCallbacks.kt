/*
 * Callbacks for a categories module: a click on one category, and an impression of the whole row
 * together with the module's position.
 */
package app.feed.events

import android.content.Context
import app.categories.model.CategoryItemSpec
import app.feed.items.FeedItem

interface CategoriesModuleCallbacks {

    fun onCategoryClick(context: Context, modulePosition: Int, categorySpec: CategoryItemSpec)

    fun onCategoriesRowImpression(modulePosition: Int, item: FeedItem.SpecItem)

}
