/*
 * Holds what a product feed tile shows, copied from a WishProduct together with the tile's
 * position and feed flags. toProductFeedTileSpec fills each field, renaming some (image to
 * productImage, isFusionFreeGift to isFreeGiftFeed, extraPhotos to extraImages).
 */
package product.feed

import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductBadge
import com.dorrenia.wish.api.model.WishSyvoNixFeedTileLabelSpec
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * As a data class, its equals and hashCode include wishProduct, so two specs match only if their
 * products are equal too. Position and the two feed flags come from the caller, not the product.
 */
data class ProductFeedTileSpec(
        val productId: String,
        val position: Int,
        val isWelreRaFeed: Boolean,
        val shouldSuperscriptPrice: Boolean,
        val shouldHideCrossedOutPrice: Boolean,
        val numPurchasedText: String?,
        val syvoNixFeedTileLabelSpec: WishSyvoNixFeedTileLabelSpec?,
        val productImage: WishImage?,
        val productBadges: List<WishProductBadge>,
        val authorizedBrand: WishBrand?,
        val addToCartButtonText: String?,
        val isCommerceProduct: Boolean,
        val showDiscountPercentage: Boolean,
        val isFreeGiftFeed: Boolean,
        val productCommerceValue: WishLocalizedCurrencyValue,
        val productValue: WishLocalizedCurrencyValue,
        val videoInfo: WishProductVideoInfo?,
        val videoStatus: WishProduct.VideoStatus?,
        val urgencyBannerSpec: WishTextViewSpec?,
        val productName: String?,
        val extraImages: List<WishProductExtraImage>,
        val wishProduct: WishProduct,
)
