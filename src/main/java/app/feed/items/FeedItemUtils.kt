/*
 * Maps feed items to grid span sizes and turns a product model into the matching feed item.
 */
package app.feed.items

import com.dorrenia.wish.api.model.WishProduct

// Row-style items fill the whole span; tile-style items take a single column.
fun FeedItem.clampSpanSize(maxSpan: Int): Int {
    // The when has no else, so it must name every FeedItem subclass; a DefaultSpecItem also
    // matches the SpecItem case, and both give maxSpan. With maxSpan 2, a HeroItem takes 2 columns
    // and a ProductItem takes 1.
    return when (this) {
        is FeedItem.SpecItem,
        is FeedItem.CategoryGridItem,
        is FeedItem.ShortInlineBannerItem,
        is FeedItem.TallInlineBannerItem,
        is FeedItem.VideoInlineItem,
        is FeedItem.ImageRowItem,
        is FeedItem.BannerStripItem,
        is FeedItem.CarouselItem,
        is FeedItem.ProductRowItem,
        is FeedItem.ImageBannerItem,
        is FeedItem.TelteToItem,
        is FeedItem.DynamicBannersItem,
        is FeedItem.PromoGridItem,
        is FeedItem.MerchantSpotlightItem,
        is FeedItem.DealsBannerItem,
        is FeedItem.NavFeedStripItem,
        is FeedItem.DefaultSpecItem,
        is FeedItem.ProductGridItem,
        is FeedItem.TabbedItemRowItem,
        is FeedItem.IconedBannerItem,
        is FeedItem.ThinBannerItem,
        is FeedItem.TextRowItem,
        is FeedItem.LinkedSpecRowItem,
        is FeedItem.HeroItem,
        is FeedItem.ScrollRowItem -> maxSpan
        is FeedItem.BrandTileItem,
        is FeedItem.CollectionTileItem,
        is FeedItem.ProductItem,
        is FeedItem.ProductEntryItem,
        is FeedItem.LinkedSpecItem,
        is FeedItem.TileItem,
        is FeedItem.SecondaryTileItem -> 1
    }
}

/**
 * Checks brand tile before collection tile, so a product flagged as both becomes a brand item, or
 * null when authorizedBrand is null.
 */
fun WishProduct.toFeedItem(): FeedItem? = when {
    isBrandTile -> authorizedBrand?.let { FeedItem.BrandTileItem(it, this.customLoggingFields.orEmpty()) }
    // checkNotNull throws IllegalStateException when a collection tile has no spec.
    isCollectionTile -> FeedItem.CollectionTileItem(checkNotNull(collectionTileSpec), customLoggingFields.orEmpty())
    else -> FeedItem.ProductItem(this, loggingFields.orEmpty())
}
