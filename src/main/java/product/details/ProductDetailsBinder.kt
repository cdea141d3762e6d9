/*
 * Binds a product tile's purchase-count text to the product details LiveData in parentState. bind
 * registers the observer with observeForever, which ignores lifecycle, and passes that observer
 * and the LiveData to an ObserverAttachListener on the view. Each emitted state sets
 * numPurchasedText through setTextOrHide, and a null state leaves the view unchanged.
 */
package product.details

import androidx.lifecycle.Observer
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.setTextOrHide

class ProductDetailsBinder : TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {
    override fun bind(
            parentState: ProductViewStates,
            binding: ProductTileBinding3,
            view: ProductTileView
    ) {
        val liveData = parentState.productDetailsState
        val observer = Observer<ProductDetailsFeatureViewState?> { state ->
            bindNumPurchasedText(state, binding)
        }
        liveData.observeForever(observer)
        view.addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }


    fun bindNumPurchasedText(state: ProductDetailsFeatureViewState?, binding: ProductTileBinding3) {
        if (state == null) return
        binding.numPurchasedText.setTextOrHide(state.numPurchasedText)
    }
}
