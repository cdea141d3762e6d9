/*
 * Derives a tile's overlay state from its feed spec. A discount banner is made only for
 * non-free-gift feeds, when the sale price is positive and below the original price, and when
 * either the session setting or the spec's own flag allows it. The urgency spec and brand are
 * copied onto the result in every case.
 */
package app.overlay

import config.AppSession
import product.feed.ProductFeedTileSpec

fun ProductFeedTileSpec.buildOverlayFeatureViewState(): OverlayFeatureViewState {
    val overlayState =
        if (isFreeGiftFeed) {
            OverlayFeatureViewState()
        } else {
            val originalPrice = productValue
            val salePrice = productCommerceValue
            if (originalPrice.value > salePrice.value &&
                salePrice.value > 0 &&
                (AppSession.getInstance().isDiscountBannerEnabled() || showDiscountPercentage)
            ) {
                // For example, 50 down to 36.5 gives 13.5 * 100 / 50 = 27, shown as "-27%".
                val discountPercentage =
                    (originalPrice.value - salePrice.value) * 100 / originalPrice.value
                // Flooring means 27.9 shows as 27; any discount under 1% floors to 0 and gets no
                // banner.
                val formattedPercentage = Math.floor(discountPercentage)

                if (formattedPercentage > 0) {
                    OverlayFeatureViewState(
                        discountBannerText = String.format("-%1$.0f%%", formattedPercentage),
                    )
                } else {
                    OverlayFeatureViewState()
                }
            } else {
                OverlayFeatureViewState()
            }
        }

    // Applied after the branch, so even free-gift tiles keep their urgency banner and brand.
    return overlayState.copy(
        urgencyBannerSpec = urgencyBannerSpec,
        authorizedBrand = authorizedBrand,
    )
}
