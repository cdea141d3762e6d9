/*
 * Draws one saved product row and turns taps on it into SaveForLaterViewEvent values. bind copies
 * ids and merchant fields from the state into private fields, then sets colors, image, prices and
 * labels. bindIntents installs listeners that read those fields at tap time, so each event carries
 * whatever the last bind stored. bind ignores any state that is not a SaveForLaterItemViewState.
 */
package saveforlater

import android.content.Context
import android.graphics.Paint
import android.view.View
import app.attrs.ImageLoaders
import app.binding.CartItemBinding2
import app.cart.state.SaveForLaterItemViewState
import app.cart.state.SaveForLaterState
import app.cart2.CartShippingHelper
import app.image.RoundCornerTransform
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView
import app.text2.getThemeColor
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewEvent
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class SaveForLaterViewHolder(
    private val rootView: View,
) : BaseViewHolder(rootView) {
    private var productId = ""
    private var variantId = ""
    private var imageUrl = ""
    private var unavailable = false
    private var cartItemId: String? = null
    private var sellerName: String? = null
    /**
     * view is a getter over rootView, so it can be used here even though it is declared further
     * down.
     */
    private val binding: CartItemBinding2 = CartItemBinding2.bind(view)
    private val context: Context = binding.root.context
    /**
     * The layout's own price colors are captured once, so a recycled holder can restore them after
     * it has shown an unavailable or discounted item.
     */
    private val defaultYourPriceColors = binding.yourPriceView.textColors
    private val defaultOriginalPriceColors = binding.originalPriceView.textColors

    init {
        // The strike-through flag is set once here, and bind never clears it.
        binding.originalPriceView.paintFlags = binding.originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Both branches set the same five things: image alpha, name, size/color, your price and
     * original price. This way a reused holder never keeps the previous item's look.
     */
    private fun updateViewColors(viewState: SaveForLaterItemViewState) {
        if (viewState.isAvailable) {
            binding.imageView.alpha = 1f
            binding.yourPriceView.setTextColor(defaultYourPriceColors)
            binding.originalPriceView.setTextColor(defaultOriginalPriceColors)
            binding.nameView.setTextColor(context.getColorResource(R.color.main_secondary_text))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.main_primary))
        } else {
            binding.imageView.alpha = DISABLED_ALPHA
            binding.nameView.setTextColor(context.getColorResource(R.color.dark_primary))
            binding.sizeColorView.setTextColor(context.getColorResource(R.color.dark_primary))
            binding.yourPriceView.setTextColor(context.getColorResource(R.color.dark_primary))
            binding.originalPriceView.setTextColor(context.getColorResource(R.color.dark_primary))
        }
    }

    override fun bind(viewState: SaveForLaterState) {
        (viewState as? SaveForLaterItemViewState)?.let {
            productId = it.productId
            variantId = it.variationId
            imageUrl = it.imageUrl
            // unavailable follows isInactive, while colors follow isAvailable; these are separate
            // flags on the state.
            unavailable = it.isInactive
            // cartItemId is filled from merchantId and is what ClickGoToMerchantProfilePage carries.
            cartItemId = it.merchantId
            sellerName = it.merchantDisplayName
            updateViewColors(it)
            ImageLoaders.forView(binding.imageView).load(it.imageUrl).centerCrop().transform(
                RoundCornerTransform.RoundCorner(
                    context.getPixelDimension(
                        R.dimen.eighth_page
                    )
                )
            ).intoView(
                binding.imageView
            )
            val productSubtotal = it.productSubtotal
            val retailPrice = it.retailPrice
            // This runs after updateViewColors, so it replaces the default your-price color. For
            // example, subtotal 8 with retail 10 gets the primary text color, while subtotal 10
            // with retail 10 keeps the default. Unavailable rows keep dark_primary.
            if (it.isAvailable) {
                if (productSubtotal != null && retailPrice != null && retailPrice.value > 0 && retailPrice.value > productSubtotal.value) {
                    binding.yourPriceView.setTextColor(binding.yourPriceView.getThemeColor(R.color.wish_primaryText))
                }
            }
            CartShippingHelper.setProductSubtotalText(productSubtotal, binding.yourPriceView)
            CartShippingHelper.setRetailPriceText(
                retailPrice,
                productSubtotal,
                binding.originalPriceView
            )
            with(binding.merchantNameView) {
                text = it.merchantDisplayName
                setVisibleOrGone(!it.merchantDisplayName.isNullOrEmpty())
            }
            // The premier badge is shown only when there is a merchant name to go with it.
            binding.merchantBadgeView.setVisibleOrGone(!it.merchantDisplayName.isNullOrEmpty() && it.isPremierMerchant)
            with(binding.nameView) {
                text = it.name
                setVisibleOrGone(!it.name.isNullOrEmpty())
            }
            with(binding.sizeColorView) {
                text = it.sizeAndColorText
                setVisibleOrGone(!it.sizeAndColorText.isNullOrBlank())
            }
            binding.urgencyTextView.bindTextView(it.urgencyTextSpec)
            binding.flatRateEligibility.apply {
                bindTextView(it.freeOrFlatRateEligibleTextSpec)
                setVisible()
            }
            // Inactive items lose the move-to-cart action but can still be removed.
            binding.moveToCartView.setVisibleOrGone(!it.isInactive)
        }
    }

    /**
     * The listeners read the private fields only when tapped, so they need not be set up again
     * after each bind. Before the first item bind, those fields are empty strings or null.
     */
    override fun bindIntents(intents: SingleEventLiveData<SaveForLaterViewEvent>) {
        binding.removeView.setOnClickListener {
            intents.value = SaveForLaterViewEvent.ClickRemoveItem(
                variantId, imageUrl
            )
        }
        binding.moveToCartView.setOnClickListener {
            intents.value = SaveForLaterViewEvent.ClickMoveToCart(variantId)
        }
        // Taps on the image and name are dropped for inactive items, while taps on remove and the
        // merchant are always sent.
        binding.imageView.setOnClickListener {
            if (!unavailable) {
                intents.value = SaveForLaterViewEvent.ClickGoToProductDetailsPage(
                    productId
                )
            }
        }
        binding.nameView.setOnClickListener {
            if (!unavailable) {
                intents.value = SaveForLaterViewEvent.ClickGoToProductDetailsPage(productId)
            }
        }
        binding.merchantNameView.setOnClickListener {
            intents.value = SaveForLaterViewEvent.ClickGoToMerchantProfilePage(
                cartItemId, sellerName
            )
        }
        binding.merchantBadgeView.setOnClickListener {
            intents.value = SaveForLaterViewEvent.ClickGoToMerchantProfilePage(
                cartItemId, sellerName
            )
        }
    }

    val view: View
        get() = rootView

    companion object {
        /**
         * Image opacity used for rows whose state is not available.
         */
        private const val DISABLED_ALPHA = 0.4f
    }
}
