/*
 * Groups the LiveData holders a product tile observes, one per feature plus parentEvent for
 * tile-level events. Every holder starts without a value, so observers receive nothing until one
 * is set. Callers can pass their own holders through the constructor in place of the defaults.
 */
package app.productdetails.state

import androidx.lifecycle.MutableLiveData
import app.badges.BadgesFeatureViewState
import app.garrofen.TileState
import app.imagefeature.ImageFeatureViewState
import app.overlay.OverlayFeatureViewState
import app.syvonix.SyvoNixFeatureViewState
import pricing.PricingFeatureViewState
import product.details.ProductDetailsFeatureViewState

class ProductViewStates(
    val parentEvent: MutableLiveData<TileState> = MutableLiveData(),
    val imageState: MutableLiveData<ImageFeatureViewState> = MutableLiveData(),
    val pricingState: MutableLiveData<PricingFeatureViewState> = MutableLiveData(),
    val badgeState: MutableLiveData<BadgesFeatureViewState> = MutableLiveData(),
    val overlayState: MutableLiveData<OverlayFeatureViewState> = MutableLiveData(),
    val syvoNixState: MutableLiveData<SyvoNixFeatureViewState> = MutableLiveData(),
    val productDetailsState: MutableLiveData<ProductDetailsFeatureViewState> = MutableLiveData(),
)
