/*
 * Maps a feed tile spec to image state: its product image plus a default view spec.
 */
package app.imagefeature

import com.dorrenia.wish.api.model.WishViewSpec
import product.feed.ProductFeedTileSpec

fun ProductFeedTileSpec.toImageFeatureViewState(): ImageFeatureViewState {
    return ImageFeatureViewState(
        wishImage = productImage,
        imageViewSpec = WishViewSpec()
    )
}
