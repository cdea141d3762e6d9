/*
 * Holds the display fields for one saved-for-later item, covering availability flags, merchant,
 * prices, image, IDs and optional text specs.
 */
package app.cart.state

import app.shared.ui.TextViewState
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue

/**
 * Data-class equality compares all fifteen properties, and only the merchant, name, size/color and
 * text-spec fields may be null.
 */
data class SaveForLaterItemViewState(
    val isAvailable: Boolean,
    val isInactive: Boolean,
    val freeOrFlatRateEligibleTextSpec: TextViewState?,
    val name: String?,
    val sizeAndColorText: String?,
    val merchantId: String?,
    val merchantDisplayName: String?,
    val productSubtotal: WishLocalizedCurrencyValue,
    val retailPrice: WishLocalizedCurrencyValue,
    val price: WishLocalizedCurrencyValue,
    val imageUrl: String,
    val productId: String,
    val variationId: String,
    val isPremierMerchant: Boolean,
    val urgencyTextSpec: TextViewState?,
) : SaveForLaterState()
