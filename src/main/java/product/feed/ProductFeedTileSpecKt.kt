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

/**
 * The spec of a product tile in a feed row or grid: never a WelreRa feed tile, price not
 * superscripted. The spec has no fields for the video and variation-image flags, so they leave it
 * as it is.
 */
@Suppress("UNUSED_PARAMETER")
fun WishProduct.fromWishProduct(
    position: Int,
    isVideoAutoPlayEnabled: Boolean = false,
    isVideoMuteEnabled: Boolean = true,
    areVariationImagesEnabled: Boolean = true,
    showDealBadgeAsRibbon: Boolean = true,
) = toProductFeedTileSpec(position = position, isWelreRaFeed = false, shouldSuperscriptPrice = false)
