/*
 * Keeps the color and size choice for a product's variations and works out which options can still
 * be picked. setVariations builds two in-stock maps, color to sizes and size to colors, plus the
 * color list. setSizes must come after it so that sizes are marked against the chosen color.
 * Choosing a color re-marks the sizes and may clear the chosen size; choosing a size may re-mark
 * the colors and clear the chosen color. Every change republishes LiveData, and LiveData.setValue
 * requires the main thread.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.api.model.Variation1Sansome
import app.feed.VariationPriceMatrix

class VariationViewModel : ViewModel() {
    private val selectedColor = MutableLiveData<VariationColor>()
    private val selectedSize = MutableLiveData<VariationSize>()
    private val colorOptions = MutableLiveData<List<VariationColor>>()
    private val sizeOptions = MutableLiveData<List<VariationSize>>()
    private val currencies = MutableLiveData<List<Variation1Sansome.LocalizedCurrency>>()

    val selectedSizeLiveData: LiveData<VariationSize>
        get() = selectedSize
    val selectedColorLiveData: LiveData<VariationColor>
        get() = selectedColor
    val sizeOptionsLiveData: LiveData<List<VariationSize>>
        get() = sizeOptions
    val colorOptionsLiveData: LiveData<List<VariationColor>>
        get() = colorOptions
    /**
     * Built only from in-stock variations, in insertion order; a color missing here counts as
     * unavailable everywhere in this class.
     */
    private val colorToSizes = LinkedHashMap<String, MutableSet<String>>()
    /**
     * A size key is added for every in-stock variation, even one without a color, so such a size
     * never counts as unavailable.
     */
    private val sizeToColors = LinkedHashMap<String, MutableSet<String>>()
    private val labelFormatter = VariationPriceMatrix()
    val currencyLiveData: LiveData<List<Variation1Sansome.LocalizedCurrency>>
        get() = currencies
    val selectedColorValue: String?
        get() = selectedColorLiveData.value?.value
    val selectedSizeValue: String?
        get() = selectedSizeLiveData.value?.value
    val selectionLabel: String?
        get() = labelFormatter.findSku(selectedColorLiveData.value, selectedSizeLiveData.value)

    fun setVariations(variation1Sansome: List<Variation1Sansome>) {
        labelFormatter.addVariations(variation1Sansome)
        // Prices with no color and no size chosen.
        currencies.setValue(labelFormatter.findPrices(null, null))
        // This local shadows the LiveData field, hence this.selectedColor below.
        var selectedColor: VariationColor? = null
        val colorStates = ArrayList<VariationColor>()
        val colorVisited = LinkedHashSet<String>()
        for (variation in variation1Sansome) {
            if (variation.inStock) {
                addColorSizeMapping(variation)
                addSizeColorMapping(variation)
            }
            variation.color?.let {
                // Only the first variation with a given color value decides that option's state;
                // later variations with the same color still feed the maps above.
                if (colorVisited.add(it.value)) {
                    val state = when {
                        // The first new color whose variation is in stock becomes the default. For
                        // example, red out of stock, then blue in stock, then green in stock gives
                        // red UNAVAILABLE, blue SELECTED and green UNSELECTED.
                        variation.inStock && selectedColor == null -> VariationState.SELECTED
                        variation.inStock -> VariationState.UNSELECTED
                        else -> VariationState.UNAVAILABLE
                    }
                    val colorOption = VariationColor(it.value, it.display, state)
                    colorStates.add(colorOption)
                    if (state == VariationState.SELECTED) {
                        selectedColor = colorOption
                    }
                }
            } ?: run {
                // Any colorless variation sets the field to null at once; a default color found
                // anywhere in the loop is published after it.
                this.selectedColor.setValue(null)
            }
        }
        colorOptions.setValue(colorStates)
        selectedColor?.let {
            this.selectedColor.setValue(it)
        }
    }

    fun setSizes(variation1SansomeSizeList: List<Variation1Sansome.Size>) {
        val sizeStates = variation1SansomeSizeList.map {
            VariationSize(it.value, it.display, VariationState.UNSELECTED)
        }
        sizeOptions.setValue(sizeStates)
        // Without a selected color, setSizes returns here and leaves every size UNSELECTED; with
        // one, selectColor marks the sizes against it.
        selectColor(selectedColor.value ?: return)
    }

    fun isColorUnavailable(variationColor: VariationColor) = !colorToSizes.containsKey(variationColor.value)

    fun selectColor(color: VariationColor) {
        var selectedOption: VariationColor? = null
        val colorStates = colorOptions.value?.map {
            when {
                it.value == color.value -> it.copy(status = VariationState.SELECTED).also { colorOption ->
                    selectedOption = colorOption
                }

                colorToSizes.containsKey(it.value) -> it.copy(status = VariationState.UNSELECTED)
                else -> it.copy(status = VariationState.UNAVAILABLE)
            }
        } ?: return
        colorOptions.setValue(colorStates)
        selectedOption?.let { colorOption ->
            selectedColor.setValue(colorOption)
            // refreshSizeStates may clear the chosen size, so prices are looked up only after it
            // runs.
            refreshSizeStates(colorOption)
            currencies.setValue(labelFormatter.findPrices(selectedColor.value, selectedSize.value))
        }
    }

    fun selectSize(size: VariationSize) {
        // Taken from the incoming size before any state changes; true when the tapped size was
        // UNAVAILABLE or no color is chosen.
        val shouldRefreshColorStates = size.status == VariationState.UNAVAILABLE ||
            selectedColor.value == null
        var selectedOption: VariationSize? = null
        val sizeStates = sizeOptions.value?.map {
            when {
                it.value == size.value -> it.copy(status = VariationState.SELECTED).also { sizeOption ->
                    selectedOption = sizeOption
                }

                else -> {
                    val status = when (size.status) {
                        // Tapping an unavailable size resets every other size to UNSELECTED.
                        // Otherwise only the previous selection is demoted, and other marks,
                        // including UNAVAILABLE, are kept.
                        VariationState.UNAVAILABLE -> VariationState.UNSELECTED
                        else -> if (it.status == VariationState.SELECTED) {
                            VariationState.UNSELECTED
                        } else {
                            it.status
                        }
                    }
                    it.copy(status = status)
                }
            }
        } ?: return
        sizeOptions.setValue(sizeStates)
        selectedOption?.let { sizeOption ->
            this.selectedSize.setValue(sizeOption)
            if (shouldRefreshColorStates) {
                // Colors are re-marked using the old selected color, which is then cleared.
                // Example: with red chosen, tapping an UNAVAILABLE size S marks colors that have S
                // in stock as available and all others UNAVAILABLE. The color then becomes null,
                // and prices use no color with S.
                refreshColorStates(sizeOption)
                selectedColor.value?.let {
                    selectedColor.setValue(null)
                }
            }
            currencies.setValue(labelFormatter.findPrices(selectedColor.value, selectedSize.value))
        }
    }

    private fun addColorSizeMapping(variation: Variation1Sansome) {
        variation.color ?: return
        if (!colorToSizes.containsKey(variation.color.value)) {
            colorToSizes[variation.color.value] = LinkedHashSet()
        }
        colorToSizes[variation.color.value]?.add(variation.size.value)
    }

    private fun addSizeColorMapping(variation: Variation1Sansome) {
        if (!sizeToColors.containsKey(variation.size.value)) {
            sizeToColors[variation.size.value] = LinkedHashSet()
        }

        variation.color?.let {
            sizeToColors[variation.size.value]?.add(it.value)
        }
    }

    private fun refreshColorStates(size: VariationSize) {
        val colorStates = colorOptions.value?.map {
            when {
                // A color stays available only if it has this size in stock.
                colorToSizes[it.value]?.contains(size.value) == true -> {
                    it.copy(
                        status = when (it.value) {
                            selectedColor.value?.value -> VariationState.SELECTED
                            else -> VariationState.UNSELECTED
                        }
                    )
                }

                else -> it.copy(
                    status = VariationState.UNAVAILABLE
                )
            }
        } ?: return
        colorOptions.setValue(colorStates)
    }

    private fun refreshSizeStates(color: VariationColor) {
        val sizeStates = sizeOptions.value?.map {
            when {
                sizeToColors[it.value]?.contains(color.value) == true -> {
                    val selectedSizeValue = selectedSize.value?.value
                    it.copy(
                        status = if (selectedSizeValue == it.value) {
                            VariationState.SELECTED
                        } else {
                            VariationState.UNSELECTED
                        }
                    )
                }

                else -> {
                    // The size is cleared inside the map, before sizeOptions is republished, so
                    // selectedSize observers see null first.
                    if (selectedSize.value?.value == it.value) {
                        selectedSize.setValue(null)
                    }
                    it.copy(status = VariationState.UNAVAILABLE)
                }
            }
        } ?: return
        sizeOptions.setValue(sizeStates)
    }

    fun isSizeUnavailable(variationSize: VariationSize): Boolean {
        // A size is unavailable only when no in-stock variation of any color has it.
        return !sizeToColors.containsKey(variationSize.value)
    }
}
