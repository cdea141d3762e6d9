/*
 * Defines the contract an adapter uses to create, bind and recycle views for one FeedItem
 * subclass, which itemClass identifies.
 */
package app.feed.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.FeedItem

interface FeedItemDelegate<ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> {
  val itemClass: Class<ITEM>

  fun createViewHolder(parent: ViewGroup): HOLDER

  fun bindItem(holder: HOLDER, item: ITEM, position: Int)

  /**
   * The optional hooks have empty default bodies, so implementations override only the ones they
   * need. createViewHolder, bindItem and onViewRecycled must always be implemented.
   */
  fun bindItemWithPayloads(
    holder: HOLDER,
    item: ITEM,
    position: Int,
    payloads: List<Any>,
  ) {
  }

  fun onItemBound(
    position: Int,
    item: ITEM,
    holder: HOLDER,
  ) {
  }

  fun onItemUnbound(
    position: Int,
    item: ITEM,
    holder: HOLDER,
  ) {
  }

  fun onViewRecycled(holder: HOLDER)
}
