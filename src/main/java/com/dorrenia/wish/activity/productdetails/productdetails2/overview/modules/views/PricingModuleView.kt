/*
 * A text view that shows the price of the currently selected variation. It stays current by
 * observing the overview view model's selected-variation state. setup adds horizontal padding and
 * registers a forever observer that rebinds the price on each state update, then hands that
 * observer to an attach-state listener. A flag keeps this from running more than once.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.ui.text.ThemedTextView
import app.text2.baseActivity
import app.text2.getDimensionPixelSize
import app.text2.setHorizontalPadding
import app.livedata.ObserverAttachListener
import app.pdp.price.PdpPriceFormatter
import app.pdp.selection.ProductDetailsSelectedVariationState

class PricingModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedTextView(context, attrs, defStyleAttr) {

    private var setupDone: Boolean = false

    /**
     * Resolved on first use from the hosting activity. It throws when baseActivity is null.
     */
    private val viewModel: ProductDetailsOverviewViewModel by lazy {
        ViewModelProvider(baseActivity!!).get(ProductDetailsOverviewViewModel::class.java)
    }

    /**
     * A null state leaves the current text unchanged and returns null.
     */
    fun bindPrice(state: ProductDetailsSelectedVariationState?): Unit? = state?.let {
        text = PdpPriceFormatter.buildVariationPriceText(
            context = context,
            selectedVariations = state.selectedVariations,
        )
    }

    fun setup() {
        // The guard stops repeated calls from adding a second observer or padding again.
        if (!setupDone) {
            setHorizontalPadding(getDimensionPixelSize(R.dimen.eight_padding))
            viewModel.selectedVariationState.apply {
                val observer = Observer<ProductDetailsSelectedVariationState> { bindPrice(it) }
                observeForever(observer)
                addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
            }
            setupDone = true
        }
    }
}
