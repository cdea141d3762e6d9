package jalrerio.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dorrenia.wish.api.model.PageItemHolder
import spans.ViewVisibilityHelper

/**
 * The items of the buyer guarantee page, one PageItemView a row. Releasing and restoring images
 * reaches the rows that the list shows at the time.
 */
class BuyerGuaranteeAdapter(
    context: Context,
    private val listView: ListView,
    items: List<PageItemHolder>?,
) : ArrayAdapter<PageItemHolder>(context, 0, ArrayList(items.orEmpty())) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = convertView as? PageItemView ?: PageItemView(context)
        itemView.bindItem(getItem(position))
        return itemView
    }

    fun releaseImages() {
        ViewVisibilityHelper.notifyHidden(listView)
    }

    fun restoreImages() {
        ViewVisibilityHelper.notifyShown(listView)
    }
}
