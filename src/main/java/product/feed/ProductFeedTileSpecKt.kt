package product.feed

import com.dorrenia.wish.api.model.WishProduct

/**
 * position and the two feed flags are caller-supplied. isFreeGiftFeed reads isFusionFreeGift and
 * extraImages reads extraPhotos, so the names do not match.
 */
fun WishProduct.toProductFeedTileSpec(
    position: Int,
    isWelreRaFeed: Boolean,
    shouldSuperscriptPrice: Boolean,
) = ProductFeedTileSpec(
    productId = productId,
    position = position,
    isWelreRaFeed = isWelreRaFeed,
    shouldSuperscriptPrice = shouldSuperscriptPrice,
    shouldHideCrossedOutPrice = hideCrossedOutPrice,
    numPurchasedText = numPurchasedText,
    syvoNixFeedTileLabelSpec = syvoNixFeedTileLabelSpec,
    productImage = image,
    productBadges = productBadges,
    authorizedBrand = authorizedBrand,
    addToCartButtonText = addToCartButtonText,
    isCommerceProduct = isCommerceProduct,
    showDiscountPercentage = showDiscountPercentage,
    isFreeGiftFeed = isFusionFreeGift,
    productCommerceValue = commerceValue,
    productValue = value,
    videoInfo = videoInfo,
    videoStatus = videoStatus,
    urgencyBannerSpec = urgencyBannerSpec,
    productName = name,
    extraImages = extraPhotos,
    wishProduct = this
)
