/*
 * Converts between product tiles and typed feed items, appending an optional view-more item and
 * stripping it out again.
 */
package app.garrofen

import app.carousel.spec.ProductTileV2
import product.feed.ProductTileItem

// Item type 1 is a product tile, 2 is the view-more tile
fun List<ProductTileV2>.toTiles(shouldAddViewMoreTile: Boolean): List<ProductTileItem> =
    this.map { ProductTileItem(1, it) }
        .toMutableList()
        .apply {
            if (shouldAddViewMoreTile) {
                add(ProductTileItem(2, null))
            }
        }

/**
 * Drops items with null content, such as the view-more item, before the cast.
 */
fun List<ProductTileItem>.toProducts(): List<ProductTileV2> =
    this.filterNot { it.item == null }
        .map { it.item as ProductTileV2 }
