/*
 * Converts a product feed tile spec into per-feature view states and publishes them through the
 * LiveData holders in states. It also maps tile events onto parentEvent. Commerce products fill
 * every feature holder, while other products update only the image state and leave the other
 * holders as they were. Every update uses setValue, which LiveData requires on the main thread, so
 * every public method must be called from it.
 */
package app.productdetails.state

import app.badges.buildViewState
import app.garrofen.TileState
import com.dorrenia.wish.api.model.WishViewSpec
import app.imagefeature.toImageFeatureViewState
import app.overlay.buildOverlayFeatureViewState
import pricing.toViewState
import app.syvonix.toSyvoNixFeatureViewState
import product.details.toFeatureViewState
import product.feed.ProductFeedTileSpec

class ProductSpecController {

    val states = ProductViewStates()
    private var spec: ProductFeedTileSpec? = null

    private fun applySpec(spec: ProductFeedTileSpec) {
        val imageState = spec.toImageFeatureViewState()

        if (spec.isCommerceProduct) {
            val productDetailsState = spec.toFeatureViewState()
            val overlayState = spec.buildOverlayFeatureViewState()
            val syvoNixState = spec.toSyvoNixFeatureViewState()
            val pricingState = spec.toViewState()
            // The badge state is built knowing whether the syvoNix state is a badge.
            val badgeState = spec.buildViewState(syvoNixState.isBadge())

            // Commerce products get a default WishViewSpec in place of the spec's image view spec.
            val updatedImageState = imageState.copy(imageViewSpec = WishViewSpec())
            // When syvoNix shows a banner, the overlay's discount banner text is dropped.
            val updateOverlayState = if (syvoNixState.isBanner()) {
                overlayState.copy(discountBannerText = null)
            } else {
                overlayState
            }

            states.pricingState.setValue(pricingState)
            states.imageState.setValue(updatedImageState)
            states.badgeState.setValue(badgeState)
            states.overlayState.setValue(updateOverlayState)
            states.syvoNixState.setValue(syvoNixState)
            states.productDetailsState.setValue(productDetailsState)
        } else {
            states.imageState.setValue(imageState)
        }
    }

    fun setImageSize(width: Int, height: Int) {
        states.parentEvent.setValue(TileState.Sized(width, height))
    }


    /**
     * The method names and emitted states differ: None emits Failed, Back emits Loading and Close
     * emits Empty.
     */
    fun postParentEventNone() {
        states.parentEvent.setValue(TileState.Failed)
    }

    fun postParentEventBack() {
        states.parentEvent.setValue(TileState.Loading)
    }

    fun postParentEventClose() {
        states.parentEvent.setValue(TileState.Empty)
    }

    fun setSpec(spec: ProductFeedTileSpec) {
        this.spec = spec
        applySpec(spec)
    }
}
