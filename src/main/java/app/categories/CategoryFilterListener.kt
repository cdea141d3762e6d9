/*
 * Callbacks for category spec choices, filter selection changes and tab selection.
 */
package app.categories

import app.categories.model.CategoryItemSpec
import com.dorrenia.wish.api.model.WishFilter

interface CategoryFilterListener {
    fun onCategorySpecSelected(categorySpec: CategoryItemSpec?, logInfo: Map<String, String?>?)
    /**
     * Both selection lists, and each entry in them, are nullable, so implementers must handle
     * nulls.
     */
    fun onFilterSelectionsChanged(
        logInfo: Map<String, String?>?,
        currentSelections: List<WishFilter?>?,
        updatedSelections: List<WishFilter?>?
    )

    fun onTabSelected(position: Int, name: String?)
}
