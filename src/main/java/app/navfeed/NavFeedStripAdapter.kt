/*
 * Adapts a fixed list of strip item specs into RecyclerView cells of NavFeedStripItemView. Binding
 * sets up each view and, when a click callback exists, attaches a listener that reports the whole
 * list and the bound position. Impressions are reported each time a holder is attached to the
 * window, and recycled views have their icon cleared.
 */
package app.navfeed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.NavFeedStripItemSpec

class NavFeedStripAdapter(
    private val items: List<NavFeedStripItemSpec>,
    private val onClickCallback: ((List<NavFeedStripItemSpec>, Int) -> Unit)?,
    private val onImpressionCallback: ((List<NavFeedStripItemSpec>, Int) -> Unit)?,
) : RecyclerView.Adapter<SingleViewHolder<NavFeedStripItemView>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<NavFeedStripItemView> {
        val context = parent.context
        return SingleViewHolder(NavFeedStripItemView(context))
    }

    override fun onBindViewHolder(holder: SingleViewHolder<NavFeedStripItemView>, position: Int) {
        val itemView = holder.view
        val itemSpec = items[position]
        itemView.setup(itemSpec)

        onClickCallback?.let { clickCallback ->
            itemView.setOnClickListener {
                // The position is captured when the row is bound, so a click reports the index of
                // that bind.
                clickCallback(items, position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onViewAttachedToWindow(holder: SingleViewHolder<NavFeedStripItemView>) {
        super.onViewAttachedToWindow(holder)

        // A cell that scrolls out and back in is attached again, so it reports another impression
        // for the same item.
        onImpressionCallback?.let { impressionCallback ->
            impressionCallback(items, holder.layoutPosition)
        }
    }

    override fun onViewRecycled(holder: SingleViewHolder<NavFeedStripItemView>) {
        // Clears the icon through the image loader before the holder is reused for another item.
        holder.view.clearIcon()
    }
}
