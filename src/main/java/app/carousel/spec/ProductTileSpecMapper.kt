/*
 * Converts an API ProductTileV2 into the ProductTileV22 model that the carousel uses. Text specs
 * go through a helper that substitutes an empty TextSpec when one is missing. Rating, banner and
 * swatch specs are mapped only when present, and log info is filtered so that no null values
 * remain.
 */
package app.carousel.spec

import app.colorpalette.toSwatch
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.common.ProductTileV2
import com.dorrenia.wish.api_models.common.TextSpec

fun toProductTileSpec(productTile: ProductTileV2): ProductTileV22 {
    // flashSaleSpec, feedTileCornerIcon, urgencyBadgeTextSpec, both trust signal specs and
    // videoTileInfo do not come from the input. Each is set to null here.
    return ProductTileV22(
        productId = productTile.productId,
        badgeSpec = productTile.badgeSpec.toWishTextViewSpec(),
        bottomTextSpec = productTile.bottomTextSpec.toWishTextViewSpec(),
        cardFillColor = productTile.cardFillColor,
        cardOutlineColor = productTile.cardOutlineColor,
        primaryTextSpec = productTile.primaryTextSpec.toWishTextViewSpec(),
        productImageUrl = productTile.productImageUrl,
        ratingSpec = productTile.ratingSpec?.fromRatingSpec(),
        secondaryTextSpec = productTile.secondaryTextSpec.toWishTextViewSpec(),
        topTextSpec = productTile.topTextSpec.toWishTextViewSpec(),
        topPinSpec = productTile.topPinSpec?.asLegacyIconedBannerSpec(),
        colorPaletteSpecs = productTile.colorPaletteSpecs?.map { it.toSwatch() },
        logInfo = productTile.logInfo.toNonNullPairMap(),
        flashSaleSpec = null,
        feedTileCornerIcon = null,
        aspectRatio = productTile.aspectRatio,
        isOneSansome = productTile.isOneSansome,
        productNameSpec = productTile.productNameSpec.toWishTextViewSpec(),
        addToCartTextSpec = productTile.addToCartTextSpec?.toWishTextViewSpec(),
        addToCartCtaTextSpec = productTile.addToCartCtaTextSpec?.toWishTextViewSpec(),
        urgencyBadgeTextSpec = null,
        trustSignalTextSpec = null,
        secondaryTrustSignalTextSpec = null,
        videoTileInfo = null,
        imageBadgeIconedBannerSpec = productTile.imageBadgeIconedBannerSpec?.asLegacyIconedBannerSpec(),
        isUpdatedProductTile = productTile.isUpdatedProductTile,
        shouldRequireAgeVerification = productTile.shouldRequireAgeVerification
    )
}

/**
 * Never returns null. A missing TextSpec becomes a WishTextViewSpec that wraps a
 * default-constructed TextSpec, so the text fields that use this helper always get a value.
 */
private fun TextSpec?.toWishTextViewSpec() = this?.let { WishTextViewSpec(it) } ?: WishTextViewSpec(TextSpec())

// Drops log entries whose value is null
private fun Map<String, String?>?.toNonNullPairMap() =
    this?.mapNotNull { (first, second) ->
        second?.let {
            // A null map gives null, not an empty map. For example, {"a" to "1", "b" to null}
            // becomes {"a" to "1"}.
            first to it
        }
    }?.toMap()
