/*
 * Maps a feed tile spec to the details view state, copying only numPurchasedText.
 */
package product.details

import product.feed.ProductFeedTileSpec

fun ProductFeedTileSpec.toFeatureViewState() = ProductDetailsFeatureViewState(
        numPurchasedText = numPurchasedText
)
