/*
 * Shows the product tile's shipping text only when the parent state's label is a banner, and hides
 * it for a badge, another type or a missing spec. bind subscribes to the LiveData and passes the
 * same observer to an attach-state listener, and each emission re-runs renderLabel.
 */
package app.syvonix

import androidx.lifecycle.Observer
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.setGone
import app.text2.setVisible

class SyvoNixLabelBinder : TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {
    override fun bind(parentState: ProductViewStates, binding: ProductTileBinding3, view: ProductTileView) {
        val liveData = parentState.syvoNixState
        val observer = Observer<SyvoNixFeatureViewState?> { renderLabel(it, binding, view) }
        // observeForever is not tied to any lifecycle, so this observer stays registered until it
        // is removed; the listener added next is given both the LiveData and the observer.
        liveData.observeForever(observer)
        view.addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    fun renderLabel(
        syvoNixFeatureViewState: SyvoNixFeatureViewState?,
        binding: ProductTileBinding3,
        view: ProductTileView
    ) {
        // A null state returns without touching the view, so the text keeps the visibility set by
        // the previous emission.
        val spec = syvoNixFeatureViewState ?: return
        when {
            spec.syvoNixFeedTileLabelSpec == null -> {
                binding.shippingText.setGone()
            }
            spec.isBadge() -> {
                binding.shippingText.setGone()
            }
            spec.isBanner() -> {
                // The label spec is known to be non-null here because the first branch already
                // caught null.
                binding.shippingText.text = spec.syvoNixFeedTileLabelSpec.labelText
                binding.shippingText.setVisible()
            }
            else -> {
                binding.shippingText.setGone()
            }
        }
    }
}
