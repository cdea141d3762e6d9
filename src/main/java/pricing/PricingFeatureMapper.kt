/*
 * Copies a feed tile spec's flags and its two currency values into a pricing view state.
 */
package pricing

import product.feed.ProductFeedTileSpec

fun ProductFeedTileSpec.toViewState(): PricingFeatureViewState = PricingFeatureViewState(
    isFreeGiftFeed = this.isFreeGiftFeed,
    isSuperscriptPrice = this.shouldSuperscriptPrice,
    isCrossedOutPriceHidden = this.shouldHideCrossedOutPrice,
    price = this.productCommerceValue,
    originalPrice = this.productValue
)
