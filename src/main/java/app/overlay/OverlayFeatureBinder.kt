/*
 * Binds the overlay layer of a product tile (discount banner, urgency banner and authorized-brand
 * logo) to two LiveData streams from the tile's parent state. bind registers one observer for
 * overlay state, which drives updateView, and one for tile events, which drives applyEvent. Each
 * observer is registered with observeForever and paired with an ObserverAttachListener on the tile
 * view.
 */
package app.overlay

import androidx.lifecycle.Observer
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.garrofen.TileState
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.setTextOrHide
import app.text2.setVisibility
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.image.NetworkImageView

class OverlayFeatureBinder : TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {
    fun updateView(
        state: OverlayFeatureViewState?,
        binding: ProductTileBinding3,
        view: ProductTileView,
    ) {
        binding.apply {
            // A null state leaves every view as it was; nothing is cleared.
            if (state == null) {
                return@apply
            }
            discountBannerText.setTextOrHide(
                state.discountBannerText
            )
            urgencyBannerText.applyTextViewSpec(state.urgencyBannerSpec)
            // The logo is shown only when a brand is present and hidden otherwise.
            brandLogoImage.setVisibility(state.authorizedBrand != null)
            state.authorizedBrand?.let {
                // Posted so the logo is set after the visibility change above
                view.post {
                    brandLogoImage.fitType = NetworkImageView.FitType.END
                    brandLogoImage.setImageUrl(it.logoUrl, NetworkImageView.ResizeType.FIT)
                }
            }
        }
    }

    /**
     * Forwards tile lifecycle events to the logo image, and on a Sized event caps the urgency
     * banner's text width.
     */
    private fun applyEvent(binding: ProductTileBinding3, event: TileState) = binding.apply {
        when (event) {
            TileState.Loading -> brandLogoImage.onTileLoading()
            TileState.Empty -> brandLogoImage.onTileEmpty()
            TileState.Failed -> brandLogoImage.onTileFailed()
            is TileState.Sized -> {
                // Banner text may take up to 90% of the tile width, minus the margin
                val bannerWidth = (event.width * 0.9).toInt()
                // For example, a 400 px wide tile gives a 360 px banner, and with a 16 px margin
                // the text is capped at 344 px.
                val maxTextWidth =
                    bannerWidth - urgencyBannerText.getDimensionPixelSize(R.dimen.standard_margin)
                urgencyBannerText.maxWidth = maxTextWidth
            }
        }
    }

    override fun bind(
        parentState: ProductViewStates,
        binding: ProductTileBinding3,
        view: ProductTileView
    ) {
        parentState.overlayState.also { liveData ->
            val observer = Observer<OverlayFeatureViewState?> { state ->
                updateView(state, binding, view)
            }
            // observeForever is not tied to a lifecycle owner, so the attach listener is paired
            // with the view for the observer's lifetime.
            liveData.observeForever(observer)

            view.addOnAttachStateChangeListener(
                ObserverAttachListener(liveData, observer)
            )
        }

        parentState.parentEvent.also { liveData ->
            val observer = Observer<TileState?> {
                // Null events are skipped; only non-null TileState values reach applyEvent.
                it?.let {
                    applyEvent(binding, it)
                }
            }
            liveData.observeForever(observer)
            view.addOnAttachStateChangeListener(
                ObserverAttachListener(liveData, observer)
            )
        }
    }
}
