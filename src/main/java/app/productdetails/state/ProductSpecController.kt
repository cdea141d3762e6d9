package app.productdetails.state

import badges.buildViewState
import app.garrofen.TileState
import com.dorrenia.wish.api.model.WishViewSpec
import imagefeature.toImageFeatureViewState
import overlay.buildOverlayFeatureViewState
import pricing.toViewState
import syvonix.toSyvoNixFeatureViewState
import productdetails.toFeatureViewState
import product.feed.ProductFeedTileSpec

/**
 * Turns a feed tile spec into per-feature view states and tile events, all written into the shared
 * states holders.
 */
class ProductSpecController {

    val states = ProductViewStates()
    private var spec: ProductFeedTileSpec? = null

    private fun applySpec(spec: ProductFeedTileSpec) {
        val imageState = toImageFeatureViewState(spec)

        // Non-commerce tiles update only the image holder; every other holder keeps whatever it
        // held from an earlier spec.
        if (spec.isCommerceProduct) {
            val productDetailsState = toFeatureViewState(spec)
            val overlayState = spec.buildOverlayFeatureViewState()
            val syvoNixState = spec.toSyvoNixFeatureViewState()
            val pricingState = spec.toViewState()
            // Badge state takes the boost result as input, so the boost state has to be built
            // before it.
            val badgeState = spec.buildViewState(syvoNixState.isBadge)

            // Commerce tiles always replace the image view spec with a default WishViewSpec.
            val updatedImageState = imageState.copy(imageViewSpec = WishViewSpec())
            // When the boost renders as a banner, the overlay loses its discount banner text.
            val updateOverlayState = if (syvoNixState.isBanner) {
                overlayState.copy(discountBannerText = null)
            } else {
                overlayState
            }

            states.pricingState.r(pricingState)
            states.imageState.r(updatedImageState)
            states.badgeState.r(badgeState)
            states.overlayState.r(updateOverlayState)
            states.syvoNixState.r(syvoNixState)
            states.productDetailsState.r(productDetailsState)
        } else {
            states.imageState.r(imageState)
        }
    }

    fun setImageSize(width: Int, height: Int) {
        states.parentEvent.r(TileState.Sized(width, height))
    }


    fun postParentEventNone() {
        states.parentEvent.r(TileState.Failed)
    }

    fun postParentEventBack() {
        states.parentEvent.r(TileState.Loading)
    }

    fun postParentEventClose() {
        states.parentEvent.r(TileState.Empty)
    }

    fun setSpec(spec: ProductFeedTileSpec) {
        this.spec = spec
        applySpec(spec)
    }
}
