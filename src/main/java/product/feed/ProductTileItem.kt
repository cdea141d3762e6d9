/*
 * Pairs a view type number with an untyped item for a list.
 */
package product.feed

data class ProductTileItem(
    val viewType: Int,
    val item: Any?,
)
