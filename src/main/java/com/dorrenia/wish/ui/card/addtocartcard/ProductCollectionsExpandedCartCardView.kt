/*
 * Shows the expanded form of a product card: the image, the price or a free label, an add-to-cart
 * button and, for the TEXT detail style, a subtitle with an arrow. setup installs a click listener
 * on the whole card and then binds the content. Both the card click and the button click pass the
 * product together with currentIndex to their callbacks. Neither callback fires when there is no
 * product at that index.
 */
package com.dorrenia.wish.ui.card.addtocartcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import app.attrs.ImageLoaders
import app.binding.ButtonCardBinding
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.layoutInflater
import app.text2.getStringRes
import app.text2.isVisible
import app.text2.setGoneAll
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.WishProduct

class ProductCollectionsExpandedCartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    private val binding = ButtonCardBinding.inflate(layoutInflater, this, true)

    fun setup(
        mediaSpec: MediaSpec?,
        currentIndex: Int = 0,
        viewDetailStyle: MediaViewerSpec.ViewDetailStyle,
        onAddToCartClicked: ((WishProduct, index: Int) -> Unit)?,
        onCardClicked: ((WishProduct, index: Int) -> Unit)?
    ) {
        // The listener is replaced on each setup, so only the latest spec and index are reported,
        // and the product is looked up again when the click happens.
        setOnClickListener { notifyCardClicked(mediaSpec, index = currentIndex, onCardClicked, it) }

        bindContent(mediaSpec, currentIndex, viewDetailStyle, onAddToCartClicked)
    }

    private fun bindContent(
        mediaSpec: MediaSpec?,
        currentIndex: Int,
        viewDetailStyle: MediaViewerSpec.ViewDetailStyle,
        onAddToCartClicked: ((WishProduct, Int) -> Unit)?
    ) {
        // Resolved once at bind time, and the button listener below captures this value rather
        // than reading the spec again.
        val productAtIndex = mediaSpec?.productsList?.getOrNull(currentIndex)
        ImageLoaders.forView(binding.iconImage)
            .load(productAtIndex?.image?.baseUrlString)
            .intoView(binding.iconImage)

        with(binding) {
            titleText.applyTextViewSpec(mediaSpec?.productPriceSpec, true)
            // A missing, zero or negative value shows the free string; for example 0.0 gives
            // all_free and 12.5 gives the localized price.
            titleText.text = if ((productAtIndex?.commerceValue?.value ?: 0.0) > 0) {
                productAtIndex?.commerceValue?.toLocalizedFormattedString(true)
            } else {
                titleText.getStringRes(R.string.all_free)
            }

            actionButton.setOnClickListener {
                notifyAddToCartClicked(productAtIndex, onAddToCartClicked, currentIndex, it)
            }

            // The button's text state comes from addToCartSpec, and a null spec passes a null
            // state.
            actionButton.bindTextView(mediaSpec?.addToCartSpec?.toTextViewState())

            // Only TEXT shows detail views; every other style hides both the subtitle and the
            // arrow.
            when (viewDetailStyle) {
                MediaViewerSpec.ViewDetailStyle.TEXT -> {
                    subtitleText.applyTextViewSpec(mediaSpec?.viewDetailSpec)
                    // The arrow follows whatever visibility the spec left on subtitleText.
                    thumbnail.setVisibleOrGone(subtitleText.isVisible())
                }
                else -> {
                    setGoneAll(
                        subtitleText,
                        thumbnail,
                    )
                }
            }
        }
    }

    private fun notifyCardClicked(
        mediaSpec: MediaSpec?,
        index: Int,
        onCardClicked: ((WishProduct, Int) -> Unit)?,
        view: View
    ) {
        // A null spec, a null list or an index out of range skips the callback without any error.
        mediaSpec?.productsList?.getOrNull(index)?.let { product ->
            onCardClicked?.invoke(
                product,
                index
            )
        }
    }

    private fun notifyAddToCartClicked(
        productAtIndex: WishProduct?,
        onAddToCartClicked: ((WishProduct, Int) -> Unit)?,
        index: Int,
        view: View
    ) {
        // Nothing is reported when the product or the callback is null.
        productAtIndex?.let {
            onAddToCartClicked?.invoke(
                productAtIndex,
                index
            )
        }
    }
}
