/*
 * Adds a collapsible section to the product details page that shows a product's VAT and customs
 * legal text. The create method builds the view, applies a vertical full-width layout, and then
 * calls setup. setup runs the inherited setup with the fragment and product, stores the scroller
 * and binds the section. The section is hidden when the product has no vatCustomsLegal data or
 * when hasFlatRateShipping() is true.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger.TrackingEvent

import app.binding.CollapsibleContainerBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import com.dorrenia.wish.ui.text.ThemedTextView

class VatCustomsLegalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FeatureView(
        context, attrs
    ) {
    private var scroller: ObservableScrollView? = null
    /**
     * This is assigned in initBinding, and reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CollapsibleContainerBinding

    override fun initBinding() {
        // This view is passed as the parent of the inflated layout.
        binding = CollapsibleContainerBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    fun setup(
        fragment: ProductDetailsFragment,
        product: WishProduct,
        scroller: ObservableScrollView
    ) {
        setup(fragment, product)

        // The scroller must be stored before bindVatCustomsLegal runs, because that method hands
        // it to the collapsible container.
        this.scroller = scroller
        bindVatCustomsLegal()
    }

    /**
     * This stacks children vertically at full width with a height that wraps the content. Only
     * create calls it, so a view built with the constructor alone does not get these parameters.
     */
    private fun configureLayout() {
        orientation = VERTICAL
        layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
    }

    private fun bindVatCustomsLegal() {
        val vatCustomsLegal = product.vatCustomsLegal
        if (vatCustomsLegal == null) {
            binding.collapsibleContainer.visibility = GONE
            return
        }

        // Flat-rate shipping hides the section even when legal data is present.
        if (hasFlatRateShipping()) {
            binding.collapsibleContainer.visibility = GONE
        } else {
            // A new ThemedTextView holding the description becomes the collapsible body. The title
            // becomes the header, and the open and close click events are passed in for tracking.
            val textView = ThemedTextView(getContext())
            textView.text = vatCustomsLegal.description

            binding.collapsibleContainer.setup(
                vatCustomsLegal.title,
                textView,
                TrackingEvent.CLICK_PDP_VAT_CUSTOMS_OPEN,
                TrackingEvent.CLICK_PDP_VAT_CUSTOMS_CLOSE,
                scroller
            )
        }
    }

    companion object {
        /**
         * Java callers can call VatCustomsLegalView.create without going through the companion
         * object.
         */
        @JvmStatic
        fun create(
            context: Context,
            fragment: ProductDetailsFragment,
            product: WishProduct,
            scroller: ObservableScrollView
        ): VatCustomsLegalView {
            val view = VatCustomsLegalView(context)
            view.configureLayout()
            view.setup(fragment, product, scroller)
            return view
        }
    }
}
