/*
 * Binds each spec item to a CategoriesRowView and routes row events to a
 * CategoriesModuleCallbacks. bindItem applies the gap dimension first and then binds the position,
 * spec and handler. onViewRecycled resets the row, and onItemBound reports a row impression with
 * its position.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.CategoriesModuleCallbacks
import app.feed.events.CategoriesModuleHandler
import app.feed.items.FeedItem.SpecItem
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.homepage.CategoriesRowView
import ui.decoration.ItemExcluder

class CategoriesRowDelegate(
  private val interactionHandler: CategoriesModuleCallbacks = CategoriesModuleHandler()
) : FeedItemDelegate<SpecItem, SingleViewHolder<CategoriesRowView>>, ItemExcluder {

  override val itemClass: Class<SpecItem> = SpecItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<CategoriesRowView>,
    item: SpecItem,
    position: Int
  ) {
    // dimension resource id for the gap between categories
    holder.view.setHorizontalGapResources(R.dimen.horizontal_gap_resources)
    // The gap is set again on every bind rather than once when the view is created, so a recycled
    // row also gets it before its new spec.
    holder.view.bind(position, item.spec, interactionHandler)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<CategoriesRowView> {
    return SingleViewHolder(CategoriesRowView(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<CategoriesRowView>) {
    holder.view.reset()
  }

  /**
   * Returns true for any position, so every row this delegate binds counts as excluded wherever
   * ItemExcluder is consulted.
   */
  override fun shouldExclude(position: Int): Boolean {
    return true
  }

  override fun onItemBound(
    position: Int,
    item: SpecItem,
    holder: SingleViewHolder<CategoriesRowView>
  ) {
    interactionHandler.onCategoriesRowImpression(position, item)
  }
}
