/*
 * Keeps the variation popup's view state, selected-variation state and quantity in LiveData, each
 * updated by reducing an action or state onto the current value. setup seeds all three.
 * selectColor and selectSize then push reducer actions built from the loaded variations and reset
 * the quantity. notifySelected passes the first selected variation and the quantity to the
 * callback given to setup.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.pdp.selection.ProductPageAction
import app.pdp.selection.SelectedVariationReducer
import app.welvanor.SelectVariationViewState
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

class SelectVariationViewModelV2(
    private val viewStateReducer: VariationPopupReducer,
    private val selectedVariationStateReducer: SelectedVariationReducer
) : ViewModel() {
    private val viewStateData = MutableLiveData<SelectVariationViewState>()
    private val selectionData = MutableLiveData<ProductDetailsSelectedVariationState>()
    private val quantityData = MutableLiveData<Int>()
    val viewState: LiveData<SelectVariationViewState> get() = viewStateData
    val selection: LiveData<ProductDetailsSelectedVariationState> get() = selectionData
    val quantity: LiveData<Int> get() = quantityData

    /**
     * Reducers start from a freshly constructed default state until anything has been emitted.
     */
    private fun selectedOrDefault() = selectionData.value ?: ProductDetailsSelectedVariationState()
    private fun viewStateOrDefault() = viewStateData.value ?: SelectVariationViewState()

    /**
     * Uses value =, so this and the other setters here must be called on the main thread.
     */
    private fun emitSelected(partial: ProductPageAction) {
        selectionData.value = selectedVariationStateReducer.reduce(selectedOrDefault(), partial)
    }

    private fun emitViewState(state: VariationPopupState) {
        viewStateData.value = viewStateReducer.reduce(viewStateOrDefault(), state)
    }

    val pickerColors: List<VariationAttribute.Color>
        get() = selectionData.value?.pickerColors.orEmpty()

    val pickerSizes: List<VariationAttribute.Size>
        get() = selectionData.value?.pickerSizes.orEmpty()

    val selectedColorId: String?
        get() = selectionData.value?.selectionState?.colorId

    val selectedSizeId: String?
        get() = selectionData.value?.selectionState?.sizeId

    val variations: List<Variation>?
        get() = viewStateData.value?.variations

    /**
     * Passes the variations from the current view state along with the id. Because the selection
     * is written synchronously, the quantity reset below already reads the new selection.
     */
    fun selectColor(colorId: String) {
        emitSelected(ProductPageAction.ColorAction(viewStateOrDefault().variations, colorId))
        quantityData.value = defaultMaxQuantity()
    }

    fun setQuantity(quantity: Int) {
        quantityData.value = quantity
    }

    /**
     * Same flow as selectColor but with a size action; the quantity again resets from the newly
     * selected variation.
     */
    fun selectSize(sizeId: String) {
        emitSelected(ProductPageAction.SizeAction(viewStateOrDefault().variations, sizeId))
        quantityData.value = defaultMaxQuantity()
    }

    var productId: String = ""
        private set

    var isFreeGift: Boolean = false
        private set

    lateinit var onVariationSelected: (variation: Variation, quantity: Int) -> Unit

    fun setup(
        variations: List<Variation>,
        imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec?,
        welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec?,
        productId: String,
        selectedSizeId: String?,
        selectedColorId: String?,
        isFreeGift: Boolean,
        onVariationSelected: (variation: Variation, quantity: Int) -> Unit
    ) {
        // Order matters. The view state goes first so that later color and size actions carry
        // these variations. The quantity comes after the selection because defaultMaxQuantity
        // reads it.
        emitViewState(VariationPopupState.VariationLoaded(variations, imageViewerSpec, welvaNorSpec))
        emitSelected(ProductPageAction.VariationsLoadedAction(variations, selectedSizeId, selectedColorId))
        quantityData.value = defaultMaxQuantity()
        this.productId = productId
        this.onVariationSelected = onVariationSelected
        this.isFreeGift = isFreeGift
    }

    /**
     * Does nothing unless a variation is selected and a quantity is set. When it does fire, setup
     * must already have assigned onVariationSelected, since reading an unassigned lateinit throws.
     */
    fun notifySelected() {
        val state = this.selectionData.value
        val variation = state?.selectedVariations?.takeIf { it != null }?.firstOrNull()
        val quantity = this.quantityData.value

        if(variation != null && quantity != null) {
            onVariationSelected(variation, quantity)
        }
    }

    fun hasSelectedVariation(): Boolean = selectionData.value?.selectedVariations?.isNotEmpty() == true

    /**
     * Takes the smaller of 1 and the first selected variation's
     * maxQuantityAllowedForDefaultShippingOption, or 1 with no selection. For example, a limit of
     * 5 gives 1 and a limit of 0 gives 0.
     */
    fun defaultMaxQuantity(): Int = minOf(1, this.selectionData.value?.selectedVariations?.firstOrNull()?.maxQuantityAllowedForDefaultShippingOption ?: 1)

}
