/*
 * Shows a single icon on a product feed tile that either adds to cart or reflects the wishlist
 * state, using an A2cA2wViewModel shared across the activity. The view is its own lifecycle owner.
 * Attaching it moves it to RESUMED and subscribes to wishlistState, and detaching drops it to
 * CREATED and unsubscribes. setup chooses the icon and click handler from the spec, and it hooks
 * AddToCartEffects onto actionLiveData when nothing observes it yet.
 */
package com.dorrenia.wish.activity.feed.productfeedtile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.R
import app.binding.ImageViewBinding
import app.text2.findBaseActivity
import app.text2.findLifecycleOwner
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import app.livedata.filterNonNull
import app.carousel.spec.ProductTileV22

class Add2CartWishListIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Inflated with attachToParent true, so the image becomes a child of this layout.
     */
    private val binding = ImageViewBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Scoped to the enclosing BaseActivity, so every tile in that activity shares one instance. It
     * stays null when no BaseActivity is found, and then each viewModel call in this class is
     * skipped.
     */
    private val viewModel: A2cA2wViewModel? by lazy {
        findBaseActivity()?.let {
            ViewModelProvider(it).get(A2cA2wViewModel::class.java)
        }
    }
    /**
     * Only setup assigns this, and updateIcon reads it. setup must therefore run before
     * wishlistState delivers a value to an attached view, or the read throws.
     */
    private lateinit var productSpec: ProductTileV22
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // At RESUMED the owner is active, so LiveData delivers the current wishlistState at once
        // and then each change.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        viewModel?.wishlistState?.observe(this, observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Not DESTROYED: a recycled tile is attached again, and a destroyed lifecycle can't resume.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        viewModel?.wishlistState?.removeObservers(this)
    }

    private fun updateIcon(visible: Map<String, Boolean>) {
        val binding = this.binding
        val viewModel = this.viewModel

        val wishlistAction = viewModel?.actionLiveData?.value

        // Only the tile whose product matches the latest action is redrawn, and only in
        // wishlist-only mode. A tile showing the cart icon keeps it.
        if (wishlistAction?.productId == productSpec.productId &&
            !productSpec.shouldShowA2cButton && productSpec.shouldShowA2wButton) {
            if (viewModel?.isWishlisted(productSpec) == true) {
                binding.image.setImageDrawable(getThemeDrawable(R.drawable.nav_wishlist_icon_4))
            } else {
                binding.image.setImageDrawable(getThemeDrawable(R.drawable.nav_wishlist_icon_3))
            }
        }
    }

    fun setup(
        spec: ProductTileV22
    ) {
        val binding = this.binding
        productSpec = spec

        // Cart wins: a spec with both flags gets the cart icon.
        if (spec.shouldShowA2cButton) {
            binding.image.setVisible()
            binding.image.setImageDrawable(getThemeDrawable(R.drawable.cart_action_icon))
            binding.image.setOnClickListener { onAddToWishListClick(spec, it) }
        } else if (spec.shouldShowA2wButton) {
            binding.image.apply {
                val wishlistIconRes = if (viewModel?.isWishlisted(spec) == true) {
                    R.drawable.nav_wishlist_icon_4
                } else {
                    R.drawable.nav_wishlist_icon_3
                }
                setImageDrawable(getThemeDrawable(wishlistIconRes))

            }.setVisible()
            binding.image.setOnClickListener { onRemoveFromWishListClick(spec, it) }
        } else {
            binding.image.setGone()
            // Hidden tiles return here and register no effect observer.
            return
        }
        val viewModel = this.viewModel
        // With a null view model this compares null to false and does nothing. Otherwise only a
        // setup call made while actionLiveData has no observer registers one, and it is bound to
        // the owner found for this view, not to the view's own lifecycle.
        if (viewModel?.actionLiveData?.hasObservers() == false) {
            val owner = findLifecycleOwner()
            val activity = findBaseActivity()
            if (owner != null && activity != null) {
                viewModel.actionLiveData.filterNonNull()
                    .observe(owner, AddToCartEffects.createEffectObserver(activity, viewModel))
            }
        }

    }

    private fun onAddToWishListClick(productSpec: ProductTileV22, view: View) {
        viewModel?.onAddToWishlistClick(productSpec)
    }

    private fun onRemoveFromWishListClick(productSpec: ProductTileV22, view: View) {
        viewModel?.onRemoveFromWishlistClick(productSpec)
    }

    val observer = Observer<Map<String, Boolean>> {
        updateIcon(it)
    }
}
