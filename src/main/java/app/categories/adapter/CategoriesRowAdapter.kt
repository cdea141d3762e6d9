/*
 * Adapts a list of CategoriesRowSpec into RecyclerView rows, each drawn by a new
 * CategoriesRowView. Binding passes the row's position, its spec and one handler shared by every
 * row. DiffUtil compares specs by data-class equality to decide which rows change. Rows with fewer
 * category items than the device's column count are marked non-recyclable.
 */
package app.categories.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.categories.model.CategoriesRowSpec
import app.feed.events.CategoriesModuleHandler
import com.dorrenia.wish.activity.feed.homepage.CategoriesRowView
import app.feed.adapters.SingleViewHolder
import app.fonts.ScreenUtil

class CategoriesRowAdapter :
    ListAdapter<CategoriesRowSpec, SingleViewHolder<CategoriesRowView>>(CategoryDiffCallback()) {

    /** A tapped category opens its feed, as category rows do on the home feed. */
    private val interactionHandler = CategoriesModuleHandler()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SingleViewHolder(CategoriesRowView(parent.context))

    override fun onBindViewHolder(holder: SingleViewHolder<CategoriesRowView>, position: Int) {
        if (position < itemCount) {
            holder.view.bind(position, getItem(position), interactionHandler)
        }
        // Tablets use numColumnsTablet. For example, with numColumns 4, numColumnsTablet 6 and 5
        // categories, the row stays recyclable on a phone (5 < 4 is false) but not on a tablet (5
        // < 6). A null categorySpecs list skips the check entirely.
        val numColumns =
            if (ScreenUtil.isTablet()) getItem(position).numColumnsTablet else getItem(position).numColumns

        // A row with fewer items than columns must not be recycled
        getItem(position).categorySpecs?.let {
            if (it.size < numColumns) {
                holder.setIsRecyclable(false)
            }
        }
    }

    /**
     * Both checks use full equality, so any changed field makes DiffUtil treat the row as removed
     * and reinserted rather than updated in place.
     */
    class CategoryDiffCallback : DiffUtil.ItemCallback<CategoriesRowSpec>() {
        override fun areItemsTheSame(oldItem: CategoriesRowSpec, newItem: CategoriesRowSpec) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CategoriesRowSpec, newItem: CategoriesRowSpec) =
            oldItem == newItem
    }
}
