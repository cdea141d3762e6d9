/*
 * Renders one cart or save-for-later item and wires its buttons to cart actions. setup must run
 * before bind, because bind reads the lateinit fragment, pickup launcher and offer-time stream
 * that setup assigns. bind then resolves the item's position, sets visibility, colours, prices,
 * urgency and tooltip, and attaches click handlers from the companion object. Each handler
 * receives this view and reads its fragment and position when the click happens. The urgency
 * subscription lives in urgencyTimer and is replaced on every bind, or disposed through
 * cancelUrgencyTimer.
 */
package app.cart2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.CheckoutTracking
import app.attrs.ImageLoaders
import app.binding.CartItemBinding2
import app.image.RoundCornerTransform
import app.text2.bindTextView
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.PickupMapLauncher
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

@SuppressLint("ClickableViewAccessibility")
class NewCartItemView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CartItemBinding2.inflate(LayoutInflater.from(context), this, true)
    // Default price colour lists are captured at inflation so applyAvailabilityColors can restore
    // them after a recycled view was greyed out or tinted for an earlier item.
    private val yourPriceDefaultColors = binding.yourPriceView.textColors
    private val originalPriceDefaultColors = binding.originalPriceView.textColors
    private lateinit var spec: WishCartItem
    private lateinit var cartFragment: CartFragment
    private lateinit var shippingOptionCallback: PickupMapLauncher
    private lateinit var addToCartOfferTimeObservable: Observable<Long>
    private var urgencyTimer: Disposable? = null
    // -1 means no known position. Handlers for name and image clicks pass whatever value this
    // holds when the click happens.
    private var clickedPosition = -1

    fun cancelUrgencyTimer() {
        urgencyTimer?.dispose()
        urgencyTimer = null
    }

    // isInS4LList switches between cart and save-for-later behaviour: which move button shows,
    // whether quantity shows, how the position is looked up, and what the remove button does.
    fun bind(spec: WishCartItem, isInS4LList: Boolean = false) {
        this.spec = spec
        cartFragment.cartContext?.getCart()?.run {
            // A save-for-later item with no recorded position becomes -1, which makes bind return
            // before touching any view. If the cart is null, the previous value is kept.
            clickedPosition = if (isInS4LList) {
                getSaveForLaterItemClickedPosition(spec.productId) ?: -1
            } else {
                getCartItemClickedPosition(spec.productId)
            }
        }

        // The item has no known position in the cart
        if (clickedPosition == -1) return

        // Exactly one of the two move buttons is visible, chosen by which list the item is in.
        binding.moveToS4lView.setVisibleOrGone(!isInS4LList)
        binding.moveToCartView.setVisibleOrGone(isInS4LList)
        binding.quantityView.setOnClickListener { CartShippingHelper.showQuantityDropdown(spec, cartFragment, true) }
        binding.removeView.setOnClickListener { onMoveClick(isInS4LList, this, spec) }
        binding.moveToS4lView.setOnClickListener { onSaveForLaterClick(spec, this) }
        binding.moveToCartView.setOnClickListener { onMoveToCartClick(this, spec) }
        binding.wishQtyTooltipText.setOnTouchListener { v, event -> onQuantityDrawableTouch(this, spec, v, event)
        }

        // The pickup launcher is pointed at the item being bound, so later launches act on this
        // item.
        shippingOptionCallback.setSelectedCartItem(spec)
        applyAvailabilityColors()
        binding.divider.setGone()

        val context = binding.root.context
        ImageLoaders.forView(binding.imageView).load(spec.imageUrl).centerCrop().transform(
            RoundCornerTransform.RoundCorner(context.getPixelDimension(R.dimen.corner_radius))
        ).intoView(binding.imageView)
        binding.imageView.setOnClickListener { onImageClick(spec, this) }

        // This runs after applyAvailabilityColors and only for available items, so greyed-out
        // prices are never overridden. Example: retail 20 and subtotal 15 gives the blue-gray
        // colour, while retail 15 and subtotal 15 keeps the default.
        if (spec.isAvailable && spec.retailPrice.value > 0 && spec.retailPrice.value > spec.productSubtotal.value) {
            binding.yourPriceView.setTextColor(binding.yourPriceView.getThemeColor(R.color.ds_blueGray500))
        }

        CartShippingHelper.setProductSubtotalText(spec.productSubtotal, binding.yourPriceView)
        CartShippingHelper.setRetailPriceText(spec.retailPrice, spec.productSubtotal, binding.originalPriceView)
        binding.merchantNameView.setOnClickListener { onMerchantClick(spec, this) }
        binding.merchantNameView.text = spec.merchantDisplayName
        binding.merchantNameView.setVisibleOrGone(!spec.merchantDisplayName.isNullOrEmpty())
        binding.merchantBadgeView.setVisibleOrGone(!spec.merchantDisplayName.isNullOrEmpty() && spec.isPremierMerchant)
        binding.merchantBadgeView.setOnClickListener { onMerchantBadgeClick(spec, this) }
        binding.nameView.text = spec.name
        binding.nameView.setVisibleOrGone(!spec.name.isNullOrEmpty())
        binding.nameView.setOnClickListener { onNameClick(this, spec) }
        val sizeAndColorText = spec.createSizeAndColorText()
        binding.sizeColorView.text = sizeAndColorText
        binding.sizeColorView.setVisibleOrGone(!sizeAndColorText.isNullOrBlank())
        bindUrgencyText()

        // The eligibility row is shown only when the item carries a spec; otherwise it is hidden,
        // so a recycled view does not keep an older item's text.
        spec.freeOrFlatRateEligibleTextSpec?.let {
            binding.flatRateEligibility.bindTextView(it.toTextViewState())
            binding.flatRateEligibility.setVisible()
        } ?: binding.flatRateEligibility.setGone()

        bindQuantityTooltip()

        // Quantity is shown only for available items in the cart list; an unavailable item hides
        // it in either list.
        if (spec.isAvailable) {
            binding.quantityView.setVisibleOrGone(!isInS4LList)
            binding.quantityView.text = spec.quantity.toString()
        } else {
            binding.quantityView.setGone()
        }

        // Inactive items cannot be moved back to the cart, even in the save-for-later list.
        if (spec.isInactive) {
            binding.moveToCartView.setGone()
        }
        spec.welreRaCartIconedBannerSpec?.let {
            binding.banner.bindWithMode(it)
            binding.banner.setVisible()
        } ?: binding.banner.setGone()
    }

    // Unavailable items get a 0.4 image alpha and gray600 text. Available items reset every colour
    // explicitly, so state from a previously bound item never carries over.
    private fun applyAvailabilityColors() {
        val context = binding.root.context
        if (spec.isAvailable) {
            binding.imageView.alpha = 1f
            binding.nameView.setTextColor(context.getColorResource(R.color.black))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.ds_gray800))
            binding.yourPriceView.setTextColor(yourPriceDefaultColors)
            binding.originalPriceView.setTextColor(originalPriceDefaultColors)
        } else {
            binding.imageView.alpha = 0.4f
            binding.nameView.setTextColor(context.getColorResource(R.color.ds_gray600))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.ds_gray600))
            binding.yourPriceView.setTextColor(context.getColorResource(R.color.ds_gray600))
            binding.originalPriceView.setTextColor(context.getColorResource(R.color.ds_gray600))
        }
    }

    private fun bindUrgencyText() {
        // The previous subscription is disposed first, so a rebound view stops updating its
        // urgency text for the old item.
        urgencyTimer?.dispose()
        // Expiry info takes precedence and starts a live subscription fed by the offer-time
        // stream. Without it, the static urgency text spec is used, and with neither the view is
        // hidden.
        spec.priceExpiryInfo?.let {
            urgencyTimer = CartShippingHelper.subscribeToExpiry(it, binding.urgencyTextView, addToCartOfferTimeObservable)
        } ?: spec.urgencyTextSpec?.let {
            binding.urgencyTextView.bindTextView(it.toTextViewState())
        } ?: binding.urgencyTextView.setGone()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindQuantityTooltip() {
        // Inside apply the receiver is the text spec, so toTextViewState converts that spec. The
        // tooltip stays hidden once isQtyUpdateShown is set on the item, which the touch handler
        // does.
        spec.quantityChangeTextSpec?.apply {
            if (!spec.isQtyUpdateShown) {
                binding.wishQtyTooltip.setVisible()
                binding.wishQtyTooltipText.bindTextView(toTextViewState())
            } else {
                binding.wishQtyTooltip.setGone()
            }
        } ?: binding.wishQtyTooltip.setGone()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The guard avoids reading the lateinit fragment when the view is attached before setup.
        // The impression event carries the item's extra info plus the shared shipping options list
        // rendered as a string.
        if (::cartFragment.isInitialized) {
            cartFragment.trackCartEvent(
                CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
                CheckoutTracking.CartCheckoutModule.CART_ITEM_MODULE,
                spec.extraInfo + mapOf("shipping_options" to shippingOptionsInfo.toString()),
            )
        }
    }

    fun setup(cartFragment: CartFragment, addToCartOfferTimeObservable: Observable<Long>) {
        this.cartFragment = cartFragment
        this.addToCartOfferTimeObservable = addToCartOfferTimeObservable
        shippingOptionCallback = PickupMapLauncher(cartFragment, CartShippingHelper.createActivityResultListener(cartFragment))
        // OR-ing keeps the text view's existing paint flags while adding strike-through for the
        // original price.
        binding.originalPriceView.paintFlags = binding.originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    companion object {

        /**
         * This list lives in the companion object, so every instance reads the same list.
         */
        private val shippingOptionsInfo = mutableListOf<Map<String, String>>()

        /**
         * The companion handlers take the view explicitly instead of capturing instance state, and
         * read its fragment when the click happens.
         */
        private fun onSaveForLaterClick(item: WishCartItem, itemView: NewCartItemView) {
            CartShippingHelper.moveItemToSaveForLater(
                cartFragment = itemView.cartFragment,
                item = item,
            )
        }

        private fun onNameClick(itemView: NewCartItemView, item: WishCartItem) {
            CartShippingHelper.openCartItem(itemView.cartFragment, itemView.clickedPosition, item)
        }

        /**
         * In the save-for-later list the saved entry is deleted by variation id through the
         * service fragment; in the cart the helper removes it with the NewCart behaviour.
         */
        private fun onMoveClick(
            isInS4LList: Boolean,
            itemView: NewCartItemView,
            item: WishCartItem
        ) {
            if (isInS4LList) {
                itemView.cartFragment.withServiceFragment { _, serviceFragment -> serviceFragment.deleteSavedItem(item.variationId) }
            } else {
                CartShippingHelper.removeItem(
                    item = item,
                    removeBehavior = CartShippingHelper.RemoveBehavior.NewCart,
                    cartFragment = itemView.cartFragment,
                )
            }
        }

        private fun onMoveToSaveForLaterClick(
            itemView: NewCartItemView,
            item: WishCartItem,
        ) {
            CartShippingHelper.removeFromWishlist(itemView.cartFragment, item)
        }

        private fun onMoveToCartClick(
            itemView: NewCartItemView,
            item: WishCartItem,
        ) {
            // Moving back to the cart goes through the service fragment, using the item's
            // variation id.
            itemView.cartFragment.withServiceFragment { _, serviceFragment -> serviceFragment.moveSavedItemToCart(item.variationId) }
        }

        // Hides the tooltip when the touch lands on the tooltip text's end drawable
        private fun onQuantityDrawableTouch(
            itemView: NewCartItemView,
            item: WishCartItem,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Only ACTION_DOWN is examined, and every other action returns false so normal touch
            // handling continues.
            if (event.action == MotionEvent.ACTION_DOWN) {
                // compoundDrawables[2] is the right-hand drawable, so dRect is the x where that
                // drawable starts, in the parent's coordinates.
                val dRect =
                    itemView.binding.wishQtyTooltipText.right - itemView.binding.wishQtyTooltipText.compoundDrawables[2].bounds.width()
                // event.x is relative to the touched view, and adding view.left moves it into the
                // same parent coordinates. Example: right 300 and drawable width 40 give dRect
                // 260; a touch at x 270 on a view with left 10 gives 280, which dismisses the
                // tooltip.
                if (event.x + view.left >= dRect) {
                    itemView.binding.wishQtyTooltip.setGone()
                    // The flag is stored on the item model, so the tooltip stays hidden when the
                    // view is rebound.
                    item.isQtyUpdateShown = true
                    return true
                }
            }
            return false
        }

        /**
         * Image clicks open the item at the same stored position as name clicks.
         */
        private fun onImageClick(item: WishCartItem, itemView: NewCartItemView) {
            CartShippingHelper.openCartItem(itemView.cartFragment, itemView.clickedPosition, item)
        }

        private fun onMerchantClick(item: WishCartItem, itemView: NewCartItemView) {
            CartShippingHelper.openMerchantProfile(item, itemView.cartFragment)
        }

        /**
         * The badge opens the same merchant profile as the merchant name.
         */
        private fun onMerchantBadgeClick(item: WishCartItem, itemView: NewCartItemView) {
            CartShippingHelper.openMerchantProfile(item, itemView.cartFragment)
        }
    }
}
