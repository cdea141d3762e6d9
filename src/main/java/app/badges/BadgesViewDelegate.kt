/*
 * Renders a product tile's badge row from observed badge state. bind subscribes to the state's
 * live data with observeForever and passes that observer to an ObserverAttachListener, which
 * receives the tile view's attach and detach events. Each emission goes to renderState.
 * renderState empties the badge row, toggles both tooltip views, and rebuilds one child view per
 * badge in list order.
 */
package app.badges

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.getDimensionPixelSize
import app.text2.setVisible
import boostbadge.BoostBadgeView
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.image.AutoReleasableImageView

class BadgesViewDelegate : TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {

    override fun bind(
        parentState: ProductViewStates,
        binding: ProductTileBinding3,
        view: ProductTileView,
    ) {
        val liveData = parentState.badgeState
        val observer = Observer<BadgesFeatureViewState?> { viewState ->
            renderState(viewState, binding, view)
        }
        // observeForever needs no lifecycle owner, so the observer stays registered until
        // something removes it; the attach listener added next is given this same live data and
        // observer.
        liveData.observeForever(observer)
        view.addOnAttachStateChangeListener(
            ObserverAttachListener(
                liveData,
                observer,
            ),
        )
    }

    fun renderState(
        viewState: BadgesFeatureViewState?,
        binding: ProductTileBinding3,
        view: ProductTileView,
    ) {
        // A null state leaves the current badge and tooltip views as they are rather than clearing
        // them.
        if (viewState == null) return
        // Clear previously added badge views
        binding.badgeList.takeIf { it.childCount > 0 }?.removeAllViews()
        // The tooltip tip and its text are always shown or hidden together.
        binding.tooltipTip.setVisible(viewState.isToolTipVisible)
        binding.tooltipText.setVisible(viewState.isToolTipVisible)
        // Show badge list only if there are badges
        binding.badgeList.setVisible(viewState.badgeList.isNotEmpty())

        viewState.badgeList.forEach { badge ->
            val badgeView = when (badge) {
                is Badge.IconBadge -> {
                    createBadgeView(badge, view = view)
                }
                is Badge.BoostBadge -> {
                    BoostBadgeView(view.context)
                }
            }
            // Children are appended in list order, so the list order from the state is the
            // on-screen order.
            binding.badgeList.addView(badgeView)
        }

        // Visibility is checked again from the real child count after adding; since each badge
        // kind adds exactly one view, this gives the same answer as the earlier isNotEmpty check.
        binding.badgeList.setVisible(binding.badgeList.childCount > 0)
    }

    private fun createBadgeView(
        badge: Badge.IconBadge,
        view: ProductTileView,
    ): View {
        val imageView = AutoReleasableImageView(view.context).apply {
            setImageResource(badge.iconId)
            // The icon resource id is also stored as the view's tag.
            tag = badge.iconId
            val size = view.getDimensionPixelSize(
                R.dimen.grid_2,
            )

            // Each icon is a square whose sides both use grid_2, with a six_padding start margin
            // that spaces it from the view before it.
            layoutParams = LinearLayout.LayoutParams(
                /* width = */
                size,
                /* height = */
                size,
            ).apply {
                marginStart = view.getDimensionPixelSize(
                    R.dimen.six_padding,
                )
            }
        }

        return imageView
    }
}
