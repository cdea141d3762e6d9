/*
 * Renders each category grid item as a CategoryRecommendationGridView inside a SingleViewHolder
 * and routes its events to one MediaItemCallbacks. createViewHolder builds a bare view from the
 * parent's context, and bindItem hands that view the item's spec together with the handler.
 * onViewRecycled clears the view's images, and onItemBound reports an impression for the item.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.MediaItemCallbacks
import app.feed.events.MediaItemHandler
import app.feed.items.FeedItem
import categorygrid.CategoryRecommendationGridView

/**
 * When no handler is passed, one MediaItemHandler is built for this delegate, and every grid it
 * binds shares that instance.
 */
class BannerDelegate(
  private val interactionHandler: MediaItemCallbacks = MediaItemHandler()
) : FeedItemDelegate<FeedItem.CategoryGridItem, SingleViewHolder<CategoryRecommendationGridView>> {

  override val itemClass: Class<FeedItem.CategoryGridItem> = FeedItem.CategoryGridItem::class.java

  override fun bindItem(
      holder: SingleViewHolder<CategoryRecommendationGridView>,
      item: FeedItem.CategoryGridItem,
      position: Int
  ) {
    holder.view.setup(item.spec, interactionHandler)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<CategoryRecommendationGridView> {
    return SingleViewHolder(CategoryRecommendationGridView(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<CategoryRecommendationGridView>) {
    holder.view.clearImages()
  }

  override fun onItemBound(
      position: Int,
      item: FeedItem.CategoryGridItem,
      holder: SingleViewHolder<CategoryRecommendationGridView>
  ) {
    interactionHandler.onImpression(item)
  }
}
