/*
 * Binds a product tile's price area to the pricing LiveData in the tile's parent state. bind
 * observes it while the tile view is attached, and render turns each state into a current-price
 * text and a crossed-out original-price text. The main text shows the price alone when there is no
 * original to show; otherwise it shows the struck original, with the current price in red below.
 */
package pricing

import android.graphics.Paint
import app.binding.ProductTileBinding3
import app.garrofen.ProductTileView
import app.garrofen.TileFeature
import app.livedata.ObserverAttachListener
import app.productdetails.state.ProductViewStates
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setTextOrHide
import androidx.lifecycle.Observer
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import config.AppSession

class PricingFeatureBinder :
    TileFeature<ProductViewStates, ProductTileBinding3, ProductTileView> {
    private fun priceText(
        viewState: PricingFeatureViewState,
        view: ProductTileView
    ): CharSequence? {
        // Free gift feeds show the free string whatever the price. A price of zero or below also
        // shows free, so 0 gives free and 4.5 gives the decimal text.
        return when {
            viewState.price == null -> null
            viewState.isFreeGiftFeed -> view.getStringRes(R.string.free)
            viewState.price.value > 0 ->
                WishLocalizedCurrencyValue.getDecimalPriceText(viewState.price, false, true)
            else -> view.getStringRes(R.string.free)
        }
    }

    private fun originalPriceText(
        viewState: PricingFeatureViewState,
        view: ProductTileView
    ): CharSequence? {
        // Shown only when both prices exist, the original is strictly higher, the session allows
        // original prices and crossed-out prices are not hidden. Equal prices give null.
        return if (viewState.price != null &&
            viewState.originalPrice != null &&
            viewState.originalPrice.value > viewState.price.value &&
            AppSession.getInstance().shouldShowOriginalPrice() &&
            !viewState.isCrossedOutPriceHidden
        ) {
            if (viewState.originalPrice.value > 0) {
                viewState.originalPrice.toFormattedString()
            } else {
                view.getStringRes(R.string.free)
            }
        } else {
            null
        }
    }

    override fun bind(
        parentState: ProductViewStates,
        binding: ProductTileBinding3,
        view: ProductTileView
    ) {
        // Sets strike-through on the sub text before any state is rendered.
        binding.priceSubText.paintFlags =
            binding.priceSubText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        val liveData = parentState.pricingState

        val observer = Observer<PricingFeatureViewState?> { render(it, binding, view) }
        liveData.observeForever(observer)
        // Detaches the observer again once the tile view is detached
        view.addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    fun render(
        state: PricingFeatureViewState?,
        binding: ProductTileBinding3,
        view: ProductTileView
    ): Unit? {
        // A null state leaves the views untouched and returns null instead of Unit.
        if (state == null) {
            return null
        }

        val priceText = priceText(state, view)
        val originalPriceText = originalPriceText(state, view)

        val originalPriceTextView = binding.priceMainText
        val discountTextView = binding.priceSubText

        // In this branch originalPriceTextView holds the current price, unstruck. It is in the
        // primary color, or in red when the text equals the free string.
        if (originalPriceText == null && priceText != null) {
            originalPriceTextView.paintFlags =
                originalPriceTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            if (priceText != originalPriceTextView.getStringRes(R.string.free)) {
                originalPriceTextView.setTextColor(
                    originalPriceTextView.getThemeColor(R.color.main_primary)
                )
            } else {
                originalPriceTextView.setTextColor(
                    originalPriceTextView.getThemeColor(R.color.red)
                )
            }

            originalPriceTextView.setTextOrHide(priceText)
            binding.priceSubText.setGone()
        } else {
            originalPriceTextView.setTextColor(
                originalPriceTextView.getThemeColor(R.color.secondary_text_color_light)
            )
            originalPriceTextView.paintFlags =
                originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Here the sub text carries the current price, so its strike-through is removed and it
            // turns red.
            discountTextView.paintFlags =
                discountTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            discountTextView.setTextColor(
                discountTextView.getThemeColor(R.color.red)
            )

            originalPriceTextView.setTextOrHide(originalPriceText)
            discountTextView.setTextOrHide(priceText)
        }
        return Unit
    }
}
