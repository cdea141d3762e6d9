/*
 * Holds what the pricing tile needs; every field has a default, so an empty state shows no price.
 */
package pricing

import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue

data class PricingFeatureViewState(
    val isFreeGiftFeed: Boolean = false,
    val isSuperscriptPrice: Boolean = false,
    val isCrossedOutPriceHidden: Boolean = false,
    val price: WishLocalizedCurrencyValue? = null,
    val originalPrice: WishLocalizedCurrencyValue? = null
)
