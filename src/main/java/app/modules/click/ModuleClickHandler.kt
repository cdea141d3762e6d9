/*
 * Adds a callback for the impression of one item, given its list position and module position.
 */
package app.modules.click

import app.categories.model.CategoryItemSpec
import app.feed.events.CategoriesModuleCallbacks

interface ModuleClickHandler : CategoriesModuleCallbacks {
    fun onItemImpression(item: List<CategoryItemSpec>, position: Int, modulePosition: Int)
}
