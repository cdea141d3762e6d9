/*
 * Shows the collapsed form of a product card: the image of the product at currentIndex and, on the
 * last card shown, a count of the products beyond maxCount. setup only forwards to bindContent, so
 * calling it again rebinds the same views.
 */
package com.dorrenia.wish.ui.card.addtocartcard

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import app.attrs.ImageLoaders
import databinding.ProductCollectionsCollapsedCartCardBinding
import app.text2.layoutInflater
import app.text2.getStringRes
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api.model.MediaSpec

class ProductCollectionsCollapsedCartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    private val binding = ProductCollectionsCollapsedCartCardBinding.inflate(layoutInflater, this, true)

    fun setup(
        mediaSpec: MediaSpec?,
        currentIndex: Int = 0,
        maxCount: Int? = null
    ) {
        bindContent(mediaSpec, currentIndex, maxCount)
    }

    private fun bindContent(
        mediaSpec: MediaSpec?,
        currentIndex: Int,
        maxCount: Int?,
    ) {
        with(binding) {
            // getOrNull makes a null list or an out-of-range index load a null URL instead of
            // throwing.
            ImageLoaders.forView(imageView)
                .load(mediaSpec?.productsList?.getOrNull(currentIndex)?.image?.baseUrlString)
                .intoView(imageView)

            // Example: with 8 products and maxCount 5, index 4 passes 4 >= 4 and 8 - 5 = 3 > 0, so
            // the text shows 3. Index 3 hides it, and so does a list of exactly 5.
            textView.apply {
                // On the last shown card, display how many more products are left
                if (maxCount != null && maxCount >= 1 &&
                    currentIndex >= maxCount - 1 &&
                    mediaSpec?.productsList?.size?.minus(maxCount) ?: 0 > 0
                ) {
                    val text = mediaSpec?.productsList?.size?.minus(maxCount) ?: 0
                    this.text = getStringRes(R.string.all_plus_items).format(text)
                    setVisible()
                } else {
                    setGone()
                }
            }
        }
    }
}
