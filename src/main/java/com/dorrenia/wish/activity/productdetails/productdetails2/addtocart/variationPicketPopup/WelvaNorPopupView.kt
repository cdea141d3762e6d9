/*
 * Builds the popup body from SelectVariationViewModelV2: size and color rows, a quantity dropdown
 * and a quantity error line. setup wires row callbacks that push choices into the view model and
 * configures the quantity picker from the spec. On the first call only, it registers observers so
 * that selection and quantity changes refresh the rows, the error line and the dropdown text.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.binding.WelvaNorBinding3
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.applyTextSpec
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.welvanor.VariationPopupTracker
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import pickup.QuantitySheet

class WelvaNorPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WelvaNorBinding3.inflate(getLayoutInflater(), this)

    /**
     * Guards the one-time observer registration in setup. Later setup calls rewire the rows and
     * the dropdown but add no observers.
     */
    private var isSetup = false;
    private lateinit var viewModel: SelectVariationViewModelV2

    /**
     * Captured on the first setup only and read by bindSelection; null keeps the error line gone.
     */
    private var maxQuantityErrorSpec: WishTextViewSpec? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun bindSelection(state: ProductDetailsSelectedVariationState?) {
        if (state == null) return
        binding.sizeRow.submitAttributes(state.pickerSizes)
        binding.colorRow.submitAttributes(state.pickerColors)

        val variation = state.selectedVariations.firstOrNull()

        // The message shows only when the first selected variation allows 0 for the default
        // shipping option and a spec exists. No selection, any other limit or a null spec leaves
        // it gone.
        val hide = variation?.maxQuantityAllowedForDefaultShippingOption == 0 && maxQuantityErrorSpec != null
        if (hide) {
            binding.quantityErrorMessage.applyTextSpec(maxQuantityErrorSpec)
        } else {
            binding.quantityErrorMessage.setGone()
        }
    }

    private fun setupColors(spec: PdpModuleSpec.WelvaNorModuleSpec) {
        val binding = binding
        val viewModel = viewModel
        binding.colorRow.apply {
            // The row is set up and shown only when there are colors. It always shows prices, and
            // the bottom spacer becomes visible with it.
            if(viewModel.pickerColors.isNotEmpty()) {
                setup(spec = spec, viewModelV2 = viewModel, showPrice = true) { color, _ ->
                    // Read the current view model when the callback fires
                    val currentViewModel = this@WelvaNorPopupView.viewModel
                    // Re-tapping the already selected color neither re-reduces the selection nor
                    // tracks an event.
                    if(currentViewModel.selectedColorId != color.id) {
                        currentViewModel.selectColor(color.id)
                        VariationPopupTracker.trackVariationSelected(currentViewModel)
                    }
                }
                binding.spacerBottom.setVisible()
            }
        }.setVisibleOrGone(viewModel.pickerColors.isNotEmpty())
    }

    private fun setupQuantity(quantity: Int?) {
        if(quantity != null) {
            binding.cartDropdown.text = quantity.toString()
        }
    }

    private fun setupSizes(spec: PdpModuleSpec.WelvaNorModuleSpec) {
        val binding = binding
        val viewModel = viewModel
        binding.sizeRow.apply {
            if(viewModel.pickerSizes.isNotEmpty()) {
                // Prices go on the size row only when there are no colors, so at most one row
                // shows them.
                setup(
                    spec = spec,
                    viewModelV2 = viewModel,
                    showPrice = viewModel.pickerColors.isEmpty()
                ) { size, _ ->
                    // Read the current view model when the callback fires
                    val currentViewModel = this@WelvaNorPopupView.viewModel
                    if (currentViewModel.selectedSizeId != size.id) {
                        currentViewModel.selectSize(size.id)
                        VariationPopupTracker.trackVariationSelected(currentViewModel)
                    }
                }
            } else {
                // With no sizes, the top spacer is shown instead and the row is hidden below.
                binding.spacerTop.setVisible()
            }
        }.setVisibleOrGone(viewModel.pickerSizes.isNotEmpty())
    }

    fun setup(spec: PdpModuleSpec.WelvaNorModuleSpec, viewModel: SelectVariationViewModelV2) {
        // Assigned first because setupSizes and setupColors read the lateinit viewModel.
        this.viewModel = viewModel
        setupSizes(spec)
        setupColors(spec)

        val promptSpec = spec.quantitySelectorPromptSpec
        if(promptSpec != null) {
            binding.quantityLabel.applyTextSpec(WishTextViewSpec(promptSpec))
            binding.cartDropdown.setOnClickListener {
                // The limit comes from the first selected variation. A non-negative
                // default-shipping limit is used as is, and a negative one falls back to the
                // smaller of inventory and the spec maximum. With no selection, the spec maximum
                // is used. For example, -1 with inventory 10 and a spec maximum of 5 gives 5.
                val maxQuantity = (viewModel.selection.value?.selectedVariations?.firstOrNull())?.let {
                    if(it.maxQuantityAllowedForDefaultShippingOption >= 0) {
                        it.maxQuantityAllowedForDefaultShippingOption
                    } else {
                        minOf(it.inventory, spec.maxQuantityAllowed)
                    }
                } ?: spec.maxQuantityAllowed
                // The sheet opens at the current quantity clamped to the limit, or at 1 if none is
                // set. For example, quantity 7 with limit 5 opens at 5.
                val quantity = minOf(viewModel.quantity.value ?: 1, maxQuantity)
                QuantitySheet.createWithLimit(context, quantity, maxQuantity, viewModel.productId) {
                    VariationPopupTracker.trackQuantityChanged(viewModel, quantity, it)
                    viewModel.setQuantity(it)
                }.show()
            }
       } else {
           binding.cartDropdown.setGone()
           binding.quantityLabel.setGone()
       }

        if(!isSetup) {
            // Set before observing, because observeForever immediately delivers any current
            // selection to bindSelection, which reads this spec.
            maxQuantityErrorSpec = spec.maxQuantityErrorSpec?.let { WishTextViewSpec(it) }
            val quantityData = viewModel.quantity
            val quantityObserver = Observer<Int> { setupQuantity(it) }
            quantityData.observeForever(quantityObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(quantityData, quantityObserver))
            val selectionData = viewModel.selection
            val selectionObserver = Observer<ProductDetailsSelectedVariationState> { bindSelection(it) }
            selectionData.observeForever(selectionObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(selectionData, selectionObserver))
            isSetup = true
        }
    }
}
