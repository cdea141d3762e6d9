/*
 * Shows a menu as a list of header and item rows, replaced wholesale through render. Each spec's
 * own type number picks the row kind: onCreateViewHolder builds the matching view,
 * onBindViewHolder casts back to it and fills it, and item rows pass clicks to the shared
 * interactionHandler.
 */
package app.menulist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.category2.CategoryItemView
import app.feed.adapters.SingleViewHolder
import app.text2.applyTextViewSpec
import clickhandling.DefaultItemClickHandler
import clickhandling.ItemClickHandler
import com.dorrenia.wish.ui.text.ThemedTextView
import menu.list.MenulistViewState
import menu.spec.MenuListItemSpec

class MenuListAdapter(
    private val interactionHandler: ItemClickHandler = DefaultItemClickHandler()
) : ListAdapter<MenuListItemSpec, SingleViewHolder<*>>(ItemDiffCallback()) {

    /**
     * These numbers must match the type values carried by MenuListItemSpec, because
     * getItemViewType returns those values unchanged.
     */
    enum class MenuListViewType(val type: Int) {
        HEADER(0),
        MENU_ITEM(1);
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: SingleViewHolder<*>, position: Int) {
        val itemView = holder.view
        val item = getItem(position)
        // Types other than HEADER and MENU_ITEM bind nothing, although onCreateViewHolder still
        // gives them a CategoryItemView.
        if (getItemViewType(position) == MenuListViewType.MENU_ITEM.type) {
            (itemView as CategoryItemView).setup(item, interactionHandler)
        } else if (getItemViewType(position) == MenuListViewType.HEADER.type) {
            (itemView as ThemedTextView).applyTextViewSpec(item.captionTextSpec)
        }
    }

    /**
     * Only type 0 gets a ThemedTextView; every other type, unknown ones included, gets a
     * CategoryItemView, which keeps the casts in onBindViewHolder valid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<*> {
        return if (viewType == MenuListViewType.HEADER.type) {
            SingleViewHolder<ThemedTextView>(
                view = ThemedTextView(parent.context)
            )
        } else {
            SingleViewHolder<CategoryItemView>(
                view = CategoryItemView(parent.context)
            )
        }
    }

    /**
     * ListAdapter diffs the new list off the main thread and ignores a call that passes the same
     * list instance again.
     */
    fun render(viewState: MenulistViewState) {
        submitList(viewState.menusItems)
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<MenuListItemSpec>() {
        override fun areItemsTheSame(
            oldItem: MenuListItemSpec,
            newItem: MenuListItemSpec
        ): Boolean {
            // This is an identity check, so a rebuilt list of equal but new spec objects is diffed
            // as removals plus insertions, not as unchanged rows.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: MenuListItemSpec,
            newItem: MenuListItemSpec
        ): Boolean {
            return oldItem == newItem
        }
    }
}
