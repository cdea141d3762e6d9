/*
 * Connects the picker and result views to a SizingSuggestionsViewModel for one product. setup
 * routes picker country and size changes into the view model through the listener classes. It
 * turns a size chosen in the result list into an add-to-cart call and re-renders both child views
 * whenever the view model's viewState changes. The whole view is hidden while that state is
 * missing, uninitialized or errored. Finally, setup logs an impression and hands the product's
 * initial spec to the view model.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.binding.SizingSuggestionsViewBinding
import com.dorrenia.wish.activity.cart.AddToCartHelper
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.livedata.FunctionObserverAdapter
import app.cart.modal.FeedSource
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible

class SizingSuggestionsView : LinearLayout {

    private val binding = SizingSuggestionsViewBinding.inflate(
        getLayoutInflater(),
        this
    )

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        orientation = VERTICAL
    }

    /**
     * The picker's initialization flag gates the whole view, including the result section.
     */
    private fun renderState(viewState: SizingSuggestionsViewState?) {
        if (viewState == null ||
            !viewState.pickerState.isInitialized ||
            viewState.isErrored
        ) {
            setGone()
            return
        }

        setVisible()
        // Both children are bound from the same state snapshot, so picker and results reflect one
        // view model state.
        binding.pickerView.bindState(viewState.pickerState)
        binding.resultView.bindState(viewState.resultState)
    }

    private fun addSizeToCart(
        selectedSize: String,
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource
    ) {
        AddToCartHelper.addToCartWithSize(
            baseActivity,
            product,
            source,
            selectedSize
        )
    }

    fun setup(
        product: WishProduct,
        viewModelProvider: ViewModelProvider,
        lifecycleOwner: LifecycleOwner,
        baseActivity: BaseActivity,
        source: FeedSource
    ) {
        // A product without a commerce id passes an empty string to the listeners rather than
        // null.
        val commerceProductId = product.commerceProductId ?: ""
        // ViewModelProvider returns the same instance for repeated requests of this class, so
        // calling setup again reuses the existing view model and its state.
        val viewModel = viewModelProvider.get(SizingSuggestionsViewModel::class.java)

        val countryObservable = binding.pickerView.countryObservable
        // Observers for this owner are removed before each observe call, so a repeated setup does
        // not stack duplicate handlers that would forward each selection more than once.
        countryObservable.removeObservers(lifecycleOwner)
        val countrySpec = CountryChangeListener(
            viewModel = viewModel,
            commerceProductId = commerceProductId
        )
        // onCountryChanged takes a nullable value, so a null emission is dropped there instead of
        // reaching the view model.
        countryObservable.observe(lifecycleOwner, FunctionObserverAdapter(countrySpec::onCountryChanged))

        val sizeObservable = binding.pickerView.sizeObservable
        sizeObservable.removeObservers(lifecycleOwner)
        val sizeSpec = SizeChangeListener(
            viewModel = viewModel,
            commerceProductId = commerceProductId
        )
        sizeObservable.observe(lifecycleOwner, FunctionObserverAdapter(sizeSpec::onSizeChanged))

        val selectionObservable = binding.resultView.selectionObservable
        selectionObservable.removeObservers(lifecycleOwner)
        // Null values are skipped; each non-null size results in one add-to-cart call for this
        // product and source.
        selectionObservable.observe(lifecycleOwner, FunctionObserverAdapter { selectedSize ->
            selectedSize?.let {
                addSizeToCart(it, baseActivity, product, source)
            }
        })

        val someObservable = viewModel.viewState
        someObservable.removeObservers(lifecycleOwner)
        someObservable.observe(lifecycleOwner, FunctionObserverAdapter { viewState ->
            renderState(viewState)
        })

        EventLogger.TrackingEvent.IMPRESSION_SIZING_SUGGESTION_DETAIL.send()

        // Called last, after every observer is registered, so the view model processes the initial
        // spec only once the view is listening.
        viewModel.setInitialSpec(product.sizingSuggestionsInitialStateSpec)
    }
}
