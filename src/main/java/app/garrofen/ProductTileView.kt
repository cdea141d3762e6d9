/*
 * Hosts one inflated product tile layout and hands all per-item work to a ProductSpecController
 * and a list of TileFeature binders. setup must run first. It binds each feature to the
 * controller's states, the binding and this view, then stores the controller. setSpec, reset,
 * setTileSize and both parent callbacks dereference the lateinit controller and throw if called
 * before setup. setSpec clears padding and background, passes the spec to the controller, then
 * posts a close event, while reset posts a none event. createFeatures supplies the default binder
 * list.
 */
package app.garrofen

import com.dorrenia.wish.R
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.badges.BadgesViewDelegate
import app.binding.ProductTileBinding3
import app.feed.events.LastFetchedUrlProvider
import app.image2.ImagePrefetcher
import app.imagefeature.ImageFeatureBinder
import app.overlay.OverlayFeatureBinder
import app.syvonix.SyvoNixLabelBinder
import app.productdetails.state.ProductSpecController
import app.productdetails.state.ProductViewStates
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import com.dorrenia.wish.ui.grid.StaggeredGridView
import com.dorrenia.wish.ui.view.Resettable
import pricing.PricingFeatureBinder
import product.details.ProductDetailsBinder
import product.feed.ProductFeedTileSpec
import spans.Recyclable

/**
 * Generic grid tile view that binds any combination of ProductViewStates
 * through the features passed to [setup].
 */
class ProductTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle),
    Recyclable,
    Resettable,
    StaggeredGridView.GridCell,
    LastFetchedUrlProvider {

    /**
     * Inflated with attachToParent set to true, so the layout's root becomes a child of this view
     * at construction.
     */
    val binding = ProductTileBinding3.inflate(getLayoutInflater(), this, true)

    // holds all feature spec/state
    private lateinit var stateManager: ProductSpecController

    private fun applyDefaultStyle() {
        setPadding(0, 0, 0, 0)
        setBackgroundResource(0)
        // The background resource is cleared and then replaced with the theme's transparent color.
        // This drops any styling a reused tile kept from an earlier spec.
        setBackgroundColor(this.getThemeColor(R.color.transparent))
    }

    fun setSpec(spec: ProductFeedTileSpec) {
        applyDefaultStyle()
        stateManager.setSpec(spec)
        // Posted after the spec is handed over, so the close event is applied to the new spec's
        // state.
        stateManager.postParentEventClose()
    }

    override fun reset() {
        stateManager.postParentEventNone()
    }

    override fun getLastFetchedURL(): String? = binding.thumbnailImage.lastFetchedUrl
    override fun setTileSize(width: Int, height: Int) {
        stateManager.setImageSize(width, height)
    }

    override fun onParentBack() {
        stateManager.postParentEventBack()
    }

    override fun onParentClose() {
        stateManager.postParentEventClose()
    }

    fun setup(
        viewStateManager: ProductSpecController,
        features: List<TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView>>,
    ) {
        features.forEach {
            it.bind(viewStateManager.states, binding, this)
        }

        // The controller is assigned only after every feature has bound. If a feature throws, the
        // controller stays unset and later calls fail.
        stateManager = viewStateManager
    }

    companion object {
        // Features bound to every product tile
        fun createFeatures(imagePrefetcher: ImagePrefetcher): List<TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView>> {
            return listOf(
                ImageFeatureBinder(imagePrefetcher),
                PricingFeatureBinder(),
                OverlayFeatureBinder(),
                BadgesViewDelegate(),
                SyvoNixLabelBinder(),
                ProductDetailsBinder()
            )
        }
    }
}
