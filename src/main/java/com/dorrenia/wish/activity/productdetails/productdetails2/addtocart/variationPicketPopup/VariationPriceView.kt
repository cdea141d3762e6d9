/*
 * Shows the price text for the current selected variations and re-renders it each time the view
 * model's selection LiveData emits.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.binding.SingleTextBinding4
import app.livedata.ObserverAttachListener
import app.pdp.price.PdpPriceFormatter
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import config.ExperimentDataCenter

class VariationPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var viewModel : SelectVariationViewModelV2

    private val binding = SingleTextBinding4.inflate(getLayoutInflater(), this)

    /**
     * Null states are skipped, so the previous text stays; the free-gift flag is read from the
     * view model at bind time.
     */
    private fun bindState(state: ProductDetailsSelectedVariationState?) {
        if(state == null) return
        binding.text.setText(PdpPriceFormatter.buildVariationPriceText(
            context,
            state.selectedVariations,
            R.dimen.text_size_res,
            false,
            false,
            viewModel.isFreeGift,
            isRefurbishedV2 = ExperimentDataCenter.isRefurbishedV2Enabled,
        ))
    }

    /**
     * viewModel is assigned before observing because observeForever delivers any current selection
     * right away, and bindState reads viewModel. The observer has no lifecycle owner and is
     * handed, with its LiveData, to the attach-state listener. Each call adds another observer and
     * listener, so call it once per view.
     */
    fun setup(viewModel: SelectVariationViewModelV2) {
        this.viewModel = viewModel
        val selectionData = viewModel.selection
        val selectionObserver = Observer<ProductDetailsSelectedVariationState> { bindState(it) }
        selectionData.observeForever(selectionObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(selectionData, selectionObserver))
    }
}
