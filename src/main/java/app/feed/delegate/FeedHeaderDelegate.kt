/*
 * Binds each tall inline banner item to a TallInlineBannerView and passes only the item's spec
 * into the view. Only impressions go to the FeedItemHandler, because bindItem sets no click
 * listener. onViewRecycled is empty, so a reused banner keeps its old content until setup runs for
 * its next item.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem.TallInlineBannerItem
import com.dorrenia.wish.activity.feed.TallInlineBannerView

class FeedHeaderDelegate(
  private val feedId: String?,
  private val interactionHandler: FeedItemHandler<TallInlineBannerItem, TallInlineBannerView>
) : FeedItemDelegate<TallInlineBannerItem, SingleViewHolder<TallInlineBannerView>> {

  override val itemClass: Class<TallInlineBannerItem> = TallInlineBannerItem::class.java

  override fun bindItem(
      holder: SingleViewHolder<TallInlineBannerView>,
      item: TallInlineBannerItem,
      position: Int
  ) {
    holder.view.setup(item.spec)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<TallInlineBannerView> {
    return SingleViewHolder(TallInlineBannerView(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<TallInlineBannerView>) {
  }

  override fun onItemBound(
      position: Int,
      item: TallInlineBannerItem,
      holder: SingleViewHolder<TallInlineBannerView>
  ) {
    // The impression carries the position, the item and the holder's view.
    interactionHandler.onImpression(position, item, holder.view)
  }
}
