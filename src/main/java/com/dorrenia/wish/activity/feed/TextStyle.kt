package com.dorrenia.wish.activity.feed

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FeedTileBinding
import app.image2.ImagePrefetcher
import app.text2.setGone
import app.text2.setVisibleIf
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductBadge

/**
 * One product of a horizontal product row (ProductRowAdapter, the splash feed's SplashFeedView):
 * its image, name, price and crossed-out price, and the badge icons: the top icon for a featured
 * badge, the bottom one for any other, with the badge count beside them. The compact style keeps
 * only the image and the price.
 */
open class TextStyle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    protected val binding: FeedTileBinding = FeedTileBinding.inflate(LayoutInflater.from(context), this, true)

    /** Told about each image this view loads itself, so it stops prefetching that image. */
    var imagePrefetcher: ImagePrefetcher? = null

    /** The product's position in its row. */
    var position: Int = 0

    private var compact = false
    private var badges: List<WishProductBadge> = emptyList()

    fun setProduct(product: WishProduct) {
        product.image?.let { imagePrefetcher?.enqueue(it) }
        binding.productImage.setImage(product.image)
        binding.titleText.text = product.name
        binding.titleText.setVisibleIf(!compact)
        binding.priceText.text = product.commerceValue.toFormattedString()
        val showOriginalPrice = !compact && !product.hideCrossedOutPrice && product.value.value > product.commerceValue.value
        binding.originalPriceText.text = product.value.toFormattedString()
        binding.originalPriceText.paintFlags = binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.originalPriceText.setVisibleIf(showOriginalPrice)
        badges = product.productBadges
        setShowProductBadges(badges.isNotEmpty())
    }

    fun applyCompactStyle() {
        compact = true
        binding.titleText.setGone()
        binding.originalPriceText.setGone()
    }

    /** A featured badge is one of type 3, as WishProductBadge names them. */
    open fun isFeaturedBadge(badge: WishProductBadge): Boolean = badge.type == 3

    open fun setShowProductBadges(showProductBadges: Boolean) {
        binding.counterText.text = badges.size.toString()
        binding.counterText.setVisibleIf(showProductBadges)
        binding.iconTop.setVisibleIf(showProductBadges && badges.any { isFeaturedBadge(it) })
        binding.iconBottom.setVisibleIf(showProductBadges && badges.any { !isFeaturedBadge(it) })
    }
}
