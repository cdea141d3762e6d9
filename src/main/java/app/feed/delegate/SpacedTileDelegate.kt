/*
 * Binds each linked spec item to a CollectionTileV2View and logs its impressions through a
 * TileLogger. It is also a SpaceProvider that gives the same pixel spacing as both top space and
 * side space for every position. bindItem passes the spec, the logger and the position, and
 * onViewRecycled resets the view.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import tiles.logging.TileLogger
import zenvalin.CollectionTileV2View
import ui.decoration.SpaceProvider

class SpacedTileDelegate(
  private val interactionHandler: TileLogger = TileLogger()
) : FeedItemDelegate<FeedItem.LinkedSpecItem, SingleViewHolder<CollectionTileV2View>>,
  SpaceProvider {

  // dimension resource id used for both spacings
  private val tileSpacing = WishApplication.getApplication()
    .resources
    .getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding)

  override val itemClass: Class<FeedItem.LinkedSpecItem> = FeedItem.LinkedSpecItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<CollectionTileV2View>,
    item: FeedItem.LinkedSpecItem,
    position: Int
  ) {
    holder.view.setup(item.spec, interactionHandler, position)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<CollectionTileV2View> {
    return SingleViewHolder(CollectionTileV2View(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<CollectionTileV2View>) {
    holder.view.reset()
  }

  override fun onItemBound(
    position: Int,
    item: FeedItem.LinkedSpecItem,
    holder: SingleViewHolder<CollectionTileV2View>
  ) {
    // If content is null, null logging fields are passed and the log call still runs.
    interactionHandler.logImpression(position, item.spec.content?.loggingFields)
  }

  /**
   * The value is never null, so for this delegate the nullable return never means that there is no
   * spacing.
   */
  override fun getTopSpace(position: Int): Int? = tileSpacing

  override fun getSideSpace(position: Int): Int? = tileSpacing
}
