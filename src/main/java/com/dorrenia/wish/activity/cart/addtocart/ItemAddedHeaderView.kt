/*
 * Header row for the added-to-cart sheet showing the item image, a title and a view-cart line,
 * filled from either spec version. The first setup uses plain strings, makes the subtitle a
 * view-cart button and optionally styles a shipping banner. The V2 setup applies text specs and
 * adds a leading chevron, with no click handler on the subtitle. Both end by making the header
 * visible.
 */
package com.dorrenia.wish.activity.cart.addtocart

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.AddToCartDialogSpec
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.ui.text.ThemedTextView
import app.binding.NetworkImageRowBinding
import drawables.DrawableLoader
import app.ui.extensions.toIntOrDefault
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setVisible

class ItemAddedHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating with this as the parent attaches the row's views directly to this layout.
     */
    private val binding: NetworkImageRowBinding = NetworkImageRowBinding.inflate(this.getLayoutInflater(), this)

    fun setup(
        wishCartItem: WishCartItem,
        addToCartUpsellSpec: AddToCartDialogSpec.AddToCartUpsellSpec,
        dismissCallback: () -> Unit = {}
    ) {
        binding.imageView.setImage(wishCartItem.image)
        binding.titleText.setText(addToCartUpsellSpec.addToCartString)
        bindViewCartButton(addToCartUpsellSpec, dismissCallback)

        // The banner is styled only when the spec has shipping text; its color string goes through
        // toIntOrDefault with R.color.gray1 as the default, and the corner radius is 8 pixels.
        addToCartUpsellSpec.freeFlatRateShippingTextSpec?.let {
            val background = GradientDrawable().apply {
                cornerRadius = 8.0f
                setColor(it.backgroundColor.toIntOrDefault(ContextCompat.getColor(context, R.color.gray1)))
            }

            binding.freeFlatRateShippingBanner.apply {
                applyTextViewSpec(this, it)
                this.background = background
            }
        }

        this.setVisible()
    }

    fun setup(
        wishCartItem: WishCartItem,
        addToCartUpsellSpec: AddToCartDialogSpec.AddToCartUpsellSpecV2
    ) {
        binding.imageView.setImage(wishCartItem.image)
        applyTextViewSpec(binding.titleText, addToCartUpsellSpec.addToCartTextSpec)
        val viewCartText = binding.subtitleText
        applyTextViewSpec(viewCartText, addToCartUpsellSpec.viewCartTextSpec)

        val drawable = DrawableLoader.getDrawable(context, R.drawable.ic_chevron_right)
        // The chevron goes in the left slot, ahead of the text, spaced by spacing_xs.
        viewCartText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        viewCartText.compoundDrawablePadding = this.getDimensionPixelSize(R.dimen.spacing_xs)

        this.setVisible()
    }

    private fun bindViewCartButton(
        addToCartUpsellSpec: AddToCartDialogSpec.AddToCartUpsellSpec,
        dismissCallback: () -> Unit
    ) {
        binding.subtitleText.apply {
            this.setVisible()
            setText(addToCartUpsellSpec.viewCartString)
            setOnClickListener { onViewCartClick(this, dismissCallback) }
        }
    }

    /**
     * Logs the click, opens CartActivity from the view's own context, then runs dismissCallback,
     * which lets the caller close its sheet after navigating.
     */
    private fun onViewCartClick(view: ThemedTextView, dismissCallback: () -> Unit) {
        EventLogger.TrackingEvent.CLICK_ATC_UPSELL_VIEW_CART.send()
        view.context.startActivity(Intent(view.context, CartActivity::class.java))
        dismissCallback()
    }
}
