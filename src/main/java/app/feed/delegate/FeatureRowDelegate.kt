/*
 * Adapts product feed items to ProductTileView rows. Each view holder gets a tile built once with
 * its own ProductSpecController and the delegate's shared feature list, and every bind then pushes
 * a new spec built from the item's product. Clicks and impressions both go to the injected handler
 * with the position the item was bound at. A recycled tile is released and then reset before it is
 * reused.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.productdetails.state.ProductSpecController
import app.productdetails.state.ProductViewStates
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.productfeedtile.Add2CartWishListIconView
import product.feed.fromWishProduct

class FeatureRowDelegate(
    private val feedId: String,
    private val features: List<TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView>>,
    private val interactionHandler: FeedItemHandler<FeedItem.ProductItem, ProductTileView>
) : FeedItemDelegate<FeedItem.ProductItem, SingleViewHolder<ProductTileView>> {

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ProductTileView> {
        val tileView = ProductTileView(parent.context)
        // Runs once per holder, not per bind, so the features set here stay on the tile for every
        // item it later shows.
        tileView.setup(ProductSpecController(), features)
        return SingleViewHolder(tileView)
    }

    override val itemClass = FeedItem.ProductItem::class.java

    override fun bindItem(
        holder: SingleViewHolder<ProductTileView>,
        item: FeedItem.ProductItem,
        position: Int
    ) {
        val product = item.product
        holder.view.apply {
            // The listener is replaced on each rebind, so the position it captures is the one from
            // the latest bind.
            setOnClickListener { interactionHandler.onClick(position, item, holder.view) }
            // Autoplay is on only when feedId is one of the two listed ids, and mute is always
            // off.
            setSpec(
                product.fromWishProduct(
                    position = position,
                    isVideoAutoPlayEnabled = feedId in setOf("deal_dash__tab", "blitz_buy__tab"),
                    isVideoMuteEnabled = false
                )
            )
            // The tile's corner heart, from the tile that the feed sends with the product (as FeedTileView sets up its own).
            product.productTileV2?.let { findViewById<Add2CartWishListIconView>(R.id.wish_list_icon)?.setup(it) }
        }
    }

    override fun onViewRecycled(holder: SingleViewHolder<ProductTileView>) {
        holder.view.apply {
            release()
            reset()
        }
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.ProductItem,
        holder: SingleViewHolder<ProductTileView>
    ) {
        interactionHandler.onImpression(position, item, holder.view)
    }
}
