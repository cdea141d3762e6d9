/*
 * Shows price and variation info for the current product selection. setup configures the inner
 * variation info view from the activity-scoped overview view model and the price spec. It then
 * observes the view model's selected-variation LiveData forever and binds each non-null state to
 * the variation info view. Nothing is bound before setup, and the view model is created on that
 * first call.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.VariationInfoBinding
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class PriceModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewModel: ProductDetailsOverviewViewModel by lazy {
        createViewModel()
    }

    private val binding: VariationInfoBinding = VariationInfoBinding
        .inflate(getLayoutInflater(), this)

    private fun createViewModel(): ProductDetailsOverviewViewModel {
        // Scoped to the base activity, so every view there shares one instance and the same
        // selected-variation state.
        return ViewModelProvider(getBaseActivity())[ProductDetailsOverviewViewModel::class.java]
    }

    private fun onStateChanged(state: ProductDetailsSelectedVariationState?) {
       bindState(state)
    }

    private fun bindState(state: ProductDetailsSelectedVariationState?) {
        if (state == null) {
            // A null state leaves the previously bound state on screen.
            return
        }

        binding.variationInfoView.bind(state)
    }

    fun setup(priceModuleSpec: PdpModuleSpec.PriceModuleSpec) {
        binding.variationInfoView.setup(
            false,
            this.viewModel.addToCartBarSpec?.onlyShowLowestPrice == true,
            isFreeGift = this.viewModel.isFreeProduct,
            priceModuleSpec = priceModuleSpec
        )

        // the same observer is removed again by the attach listener
        val overviewState = viewModel.selectedVariationState
        val observer = Observer<ProductDetailsSelectedVariationState> { state -> onStateChanged(state) }
        overviewState.observeForever(observer)
        this.addOnAttachStateChangeListener(ObserverAttachListener(
            overviewState,
            observer
        ))
    }

}
