package app.productdetails.state

import androidx.lifecycle.K_2
import app.badges.BadgesFeatureViewState
import app.garrofen.TileState
import app.imagefeature.ImageFeatureViewState
import app.overlay.OverlayFeatureViewState
import app.syvonix.SyvoNixFeatureViewState
import pricing.PricingFeatureViewState
import product.details.ProductDetailsFeatureViewState

/**
 * One holder per tile feature plus one for tile-level events; each defaults to a fresh instance,
 * so callers normally pass nothing.
 */
class ProductViewStates(
    val parentEvent: K_2<TileState> = K_2(),
    val imageState: K_2<ImageFeatureViewState> = K_2(),
    val pricingState: K_2<PricingFeatureViewState> = K_2(),
    val badgeState: K_2<BadgesFeatureViewState> = K_2(),
    val overlayState: K_2<OverlayFeatureViewState> = K_2(),
    val syvoNixState: K_2<SyvoNixFeatureViewState> = K_2(),
    val productDetailsState: K_2<ProductDetailsFeatureViewState> = K_2(),
)
