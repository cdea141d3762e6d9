/*
 * Backs a grid of category items and keeps the selected internal names as state shared by item
 * clicks and the caller. Each bound view shows whether its name is in that set. Each click toggles
 * the name, restyles the view and reports whether any selection remains.
 */
package app.selmerio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dorrenia.wish.api.model.SelmeRioItemSpec

/** Adapter for the category selector grid that tracks the selected category names. */
class CategorySelectorAdapter(
    private val context: Context,
    private val categorySelectorItems: List<SelmeRioItemSpec>,
    private val onItemSelected: (Boolean) -> Unit
) : BaseAdapter() {

    /**
     * Keyed by internalName, so items that share a name select and deselect together.
     */
    val selectedNames = mutableSetOf<String>()

    override fun getCount(): Int = categorySelectorItems.size

    override fun getItem(position: Int): SelmeRioItemSpec = categorySelectorItems[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val name = item.internalName
        // Recycled views are rebound, and the click listener is replaced on each bind so that it
        // toggles the current position's name.
        val itemView = convertView as CategorySelectorItemView?
            ?: CategorySelectorItemView(context)
        itemView.setup(item)
        itemView.updateSelectedState(selectedNames.contains(name))

        itemView.setOnClickListener {
            if (selectedNames.contains(name)) {
                selectedNames.remove(name)
            } else {
                selectedNames.add(name)
            }
            itemView.updateSelectedState(selectedNames.contains(name))
            onItemSelected(selectedNames.isNotEmpty())
        }
        return itemView
    }
    @JvmName("selectedNamesOf")
    fun getSelectedNames(): Set<String> = selectedNames
}
