/*
 * Holds the variation picker dialog's state as two LiveData streams, one for the selected
 * attributes and one for the picker page shown, and emits one-off events for dismissal and a
 * chosen variation. Each input becomes a partial state, runs through the matching reducer, and the
 * result replaces that stream's value. loadVariations must run first, since it fills both streams
 * and selectAttribute reads the variation list back from the picker state. After each pick the
 * picker advances a page, and once the selection is complete the first in-stock matching
 * variation, if any, is reported.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import addtocart.AddToCartHelper
import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata2.SingleEventLiveData
import app.pdp.price.VariationSelector
import app.pdp.variation.SelectedVariationState
import app.pdp.variation.VariationListScreenState
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import kotlinx.coroutines.launch

class SelectVariationViewModel : ViewModel() {
    val events = SingleEventLiveData<ViewEvent?>()
    var variationPending = false

    private val _pickerState = MutableLiveData<VariationListScreenState>()
    val pickerState: LiveData<VariationListScreenState> = _pickerState

    private val _viewState = MutableLiveData<SelectedVariationState>()
    val viewState: LiveData<SelectedVariationState> = _viewState

    fun dismiss() {
        events.value = ViewEvent.Dismissed
    }

    fun goToPreviousStep() {
        applyPickerPartial(PickerPartialState.PreviousStep)
    }

    fun selectAttribute(attribute: VariationAttribute) {
        // The selection is reduced before the page step so that the completion check below reads
        // the updated selection; other attribute kinds change no selection but still advance the
        // page.
        when (attribute) {
            is VariationAttribute.Size -> {
                applySelectionPartial(
                    SelectionPartialState.Size(
                        variations = currentPickerState().variations,
                        sizeId = attribute.id
                    )
                )
            }
            is VariationAttribute.Color -> {
                applySelectionPartial(
                    SelectionPartialState.Color(
                        variations = currentPickerState().variations,
                        colorId = attribute.id
                    )
                )
            }
            else -> Unit
        }
        applyPickerPartial(PickerPartialState.NextStep)
        val state = currentViewState()
        if (state.completeVariationSelected) {
            EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_DONE.send()

            // When the helper returns null no event is emitted, although the tracking event above
            // has already been sent.
            val selectedVariation = AddToCartHelper.firstInStockVariation(state.selectedVariations)
            if (selectedVariation != null) {
                events.value = ViewEvent.VariationSelected(
                    variation = selectedVariation
                )
            }
        }
    }

    /**
     * Reports page 0 until the picker state has been set.
     */
    fun getCurrentStepIndex(): Int = pickerState.value?.activePage ?: 0

    fun loadVariations(variations: List<Variation>) {
        // The selection state is set before the picker state, so observers of pickerState see a
        // view state already built for the same variations.
        viewModelScope.launch {
            val sizes = mutableListOf<VariationAttribute.Size>()
            val colors = mutableListOf<VariationAttribute.Color>()
            VariationSelector.collectSizesAndColors(variations, sizes, colors)
            applySelectionPartial(
                SelectionPartialState.VariationLoaded(
                    variations, sizes, colors
                )
            )
            applyPickerPartial(
                PickerPartialState.VariationLoaded(variations, sizes, colors)
            )
        }
    }

    private fun applySelectionPartial(partialState: SelectionPartialState) {
        val currentState = currentViewState()
        val newState = SelectionReducer.reduce(currentState, partialState)
        _viewState.value = newState
    }

    private fun applyPickerPartial(partialState: PickerPartialState) {
        val currentState = currentPickerState()
        val newState = PickerReducer.reduce(currentState, partialState)
        _pickerState.value = newState
    }

    /**
     * Falling back to a fresh default lets the reducers run before any value has been posted.
     */
    private fun currentViewState(): SelectedVariationState = viewState.value ?: SelectedVariationState()

    private fun currentPickerState(): VariationListScreenState =
        pickerState.value ?: VariationListScreenState()
}
