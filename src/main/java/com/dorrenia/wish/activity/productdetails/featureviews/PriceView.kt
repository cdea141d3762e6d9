/*
 * Builds the price row of a product details screen from a WishProduct. The companion create
 * decides whether the row exists at all and, if so, builds the view and runs setup on it. setup
 * hides the unit price and lets PriceFormatter fill the tax text. It then fills the list-price and
 * your-price views, either from the product's displayPriceSpec or from PriceFormatter.bindPrices,
 * and shows the unit price last when the product has one.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import binding.PriceViewBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.PriceFormatter
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import config.ExperimentDataCenter
import app.cart.modal.FeedSource
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setPaddingRelativeNullable
import app.text2.setVisible

class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PriceViewBinding.inflate(getLayoutInflater(), this)
    /**
     * Read once when the view is built, so a later change in ExperimentDataCenter does not reach
     * an existing view; only the bindPrices fallback in setup uses it.
     */
    private val useNewPriceLayout = ExperimentDataCenter.getInstance().isFreeGiftInFeedShown()

    init {
        setPaddingRelativeNullable(
            getDimensionPixelSize(R.dimen.sixteen_padding),
            getDimensionPixelSize(R.dimen.eight_padding),
            getDimensionPixelSize(R.dimen.eight_padding),
            getDimensionPixelSize(R.dimen.eight_padding),
        )

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            // anchored to the parent
            topToTop = LayoutParams.PARENT_ID
        }
    }

    private fun setUnitPriceText(product: WishProduct) {
        product.defaultVariationUnitPrice?.let {
            binding.unitPrice.setText(it)
            binding.unitPrice.setVisible()
        }
    }

    fun setup(
        wishProduct: WishProduct,
        productSource: FeedSource?,
    ) {
        setVisible()

        // True exactly when the product has no unit price; the same null check decides whether
        // setUnitPriceText shows anything.
        val retailInclusivePrice = wishProduct.defaultVariationUnitPrice == null
        PriceFormatter.bindTaxText(
            wishProduct,
            productSource,
            retailInclusivePrice,
            binding.taxText,
            binding.listPrice,
            binding.yourPrice,
            buyBarTaxTextClickEvent = EventLogger.TrackingEvent.CLICK_PDP_BUY_BAR_TAX_TEXT_DEEPLINK,
        )
        // Reset first because setup is public and may run again on the same view; setUnitPriceText
        // can only show the unit price, never hide it.
        binding.unitPrice.setGone()

        wishProduct.displayPriceSpec?.let { priceSpec ->
            binding.listPrice.paintFlags = binding.listPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.yourPrice.paintFlags = binding.yourPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            WishTextViewSpec.applyTextViewSpec(binding.listPrice, priceSpec.primaryTextSpec)
            WishTextViewSpec.applyTextViewSpec(binding.yourPrice, priceSpec.secondaryTextSpec)
        } ?: run {
            PriceFormatter.bindPrices(
                wishProduct,
                productSource,
                useNewPriceLayout,
                binding.yourPrice,
                binding.listPrice,
            )
            binding.listPrice.setVisible()
            binding.yourPrice.setVisible()
        }
        setUnitPriceText(wishProduct)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            product: WishProduct,
            source: FeedSource?,
        ): PriceView? {
            // No view is made unless the product has a unit price or a multi-partner onsite
            // message; otherwise create returns null, and callers must handle that.
            if (product.defaultVariationUnitPrice == null &&
                product.partnerOnsiteMessage?.multiPartnerOnsiteMessage == null
            ) {
                return null
            }
            return PriceView(context).apply {
                setup(product, source)
            }
        }
    }
}
