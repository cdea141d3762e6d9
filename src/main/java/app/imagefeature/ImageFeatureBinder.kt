/*
 * Binds a product tile's image view to its parent view states. bind first configures the image
 * widget, then subscribes to two live values: the image state and the tile event. Image state
 * changes go through render, which hides the image, applies padding, and either loads a new
 * picture or keeps the current one. Tile events go through applyEvent, which switches between
 * shimmering, stopped and failed displays. Both observers act on the same binding, so whichever
 * value arrives last decides what the image shows.
 */
package app.imagefeature

import androidx.lifecycle.Observer
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.garrofen.TileState
import app.image2.ImagePrefetcher
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.getThemeColor
import app.text2.setInvisible
import app.text2.setPaddingNullable
import com.dorrenia.wish.R

class ImageFeatureBinder(
    private val imageHttpPrefetcher: ImagePrefetcher
) : TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {
    override fun bind(
        parentState: ProductViewStates,
        binding: ProductTileBinding3,
        view: ProductTileView
    ) {
        binding.productImage.apply {
            imagePrefetcher = imageHttpPrefetcher
            setPlaceholderColor(getThemeColor(R.color.light_gray6))
            loadDefaultImage()
        }

        val imageState = parentState.imageState
        with(object : Observer<ImageFeatureViewState?> {
            override fun onChanged(t: ImageFeatureViewState?) {
                render(t, binding)
            }
        }) {
            // observeForever delivers the current value right away if the live data already holds
            // one, so render may run before bind returns.
            imageState.observeForever(this)
            view.addOnAttachStateChangeListener(ObserverAttachListener(imageState, this))
        }

        val parentEvent = parentState.parentEvent
        with(object : Observer<TileState?> {
            override fun onChanged(t: TileState?) {
                // Null events are dropped here, and applyEvent ignores any kind other than the
                // three it handles.
                t ?: return
                applyEvent(binding, t)
            }
        }) {
            parentEvent.observeForever(this)
            view.addOnAttachStateChangeListener(ObserverAttachListener(parentEvent, this))
        }
    }

    private fun applyEvent(binding: ProductTileBinding3, event: TileState) {
        when (event) {
            TileState.Loading -> {
                binding.productImage.startShimmering()
            }
            TileState.Empty -> {
                binding.productImage.stopShimmering()
            }
            TileState.Failed -> {
                binding.productImage.showLoadFailed()
            }
            else -> {}
        }
    }

    fun render(state: ImageFeatureViewState?, binding: ProductTileBinding3) {
        state ?: return
        // A state with no image hides the view and leaves both the padding and the current image
        // untouched.
        val wishImage = state.wishImage ?: run {
            binding.productImage.setInvisible()
            return
        }

        state.imageViewSpec?.padding?.let {
            binding.productImage.setPaddingNullable(it.left, it.top, it.right, it.bottom)
        }

        // When the same base URL comes back, the shown image is kept and only the shimmer is
        // stopped, so no reload happens.
        if (wishImage.baseUrlString != binding.productImage.image?.baseUrlString) {
            binding.productImage.setImage(wishImage, 0)
        } else {
            binding.productImage.stopShimmering()
        }
    }
}
