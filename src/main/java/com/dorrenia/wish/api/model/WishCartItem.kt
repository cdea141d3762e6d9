package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType
import kotlinx.parcelize.Parcelize

/**
 * One line of the cart (or of the saved-for-later list): the product variation, its quantity and
 * prices, and the texts the cart shows beside it. Its shipping options and free-gift timer join
 * once WishShippingOption and WishTimerTextViewSpec compile.
 */
@Parcelize
data class WishCartItem(
    val productId: String,
    val variationId: String,
    val name: String? = null,
    val size: String? = null,
    val color: String? = null,
    val quantity: Int = 1,
    val inventory: Int = 0,
    val maxQuantityAllowed: Int = 0,
    val imageUrl: String? = null,
    val merchantId: String? = null,
    val merchantDisplayName: String? = null,
    val isPremierMerchant: Boolean = false,
    val isAvailable: Boolean = true,
    val isInactive: Boolean = false,
    val isFreeGift: Boolean = false,
    val wasJustAdded: Boolean = false,
    var isQtyUpdateShown: Boolean = false,
    val productSubtotal: WishLocalizedCurrencyValue = WishLocalizedCurrencyValue(0.0),
    val retailPrice: WishLocalizedCurrencyValue = WishLocalizedCurrencyValue(0.0),
    val priceBeforePersonalPrice: WishLocalizedCurrencyValue? = null,
    val shippingPrice: WishLocalizedCurrencyValue? = null,
    val shippingTimeString: String? = null,
    val extraInfo: Map<String, String> = emptyMap(),
    val urgencyTextSpec: WishTextViewSpec? = null,
    val unavailableTextSpec: WishTextViewSpec? = null,
    val quantityChangeTextSpec: WishTextViewSpec? = null,
    val freeOrFlatRateEligibleTextSpec: WishTextViewSpec? = null,
    val cartItemWarnings: List<CartItemWarningSpec>? = null,
    val welreRaCartIconedBannerSpec: IconedBannerSpec? = null,
    val shippingOptions: List<WishShippingOption>? = null,
    val price: WishLocalizedCurrencyValue = WishLocalizedCurrencyValue(0.0),
    val priceExpiryInfo: WishPriceExpiryInfo? = null,
    val isCheckoutExcluded: Boolean = false,
    val freeGiftTimerSpec: WishTimerTextViewSpec? = null,
) : Parcelable, CartHolder {

    override val cartHolderType: CartRowType get() = CartRowType.CartItem

    /** The shipping option the user picked for the item; null when none is marked selected. */
    val selectedShippingOption: WishShippingOption? get() = shippingOptions?.firstOrNull { it.isSelected }

    val image: WishImage? get() = imageUrl?.let { WishImage(it) }

    /** The merchant id, or an empty string when the item carries none. */
    val nonNullMerchantId: String get() = merchantId ?: ""

    /** The same item without its free-gift timer, for screens that must not run the timer. */
    fun copyWithoutTimerSpec(): WishCartItem = copy(freeGiftTimerSpec = null)

    /** "Size, Color" for the variation, or whichever of the two it has; null when it has neither. */
    fun createSizeAndColorText(): String? =
        listOfNotNull(size?.takeIf { it.isNotBlank() }, color?.takeIf { it.isNotBlank() })
            .takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
}
