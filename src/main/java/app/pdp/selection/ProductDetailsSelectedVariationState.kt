/*
 * Holds the product page's variation selection as one immutable value: the chosen color and size
 * ids, the matching variations and shipping options, the picker items and the add-to-cart check
 * state, plus the values from before the last change.
 */
package app.pdp.selection

import addtocart.AddToCartCheckState
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState

/**
 * Every field has a default, so ProductDetailsSelectedVariationState() is an empty starting state
 * with no previous selection and the add-to-cart check set to Done.
 */
data class ProductDetailsSelectedVariationState(
    val selectionState: ProductDetailsSelectionState = ProductDetailsSelectionState(),
    val selectedVariations: List<Variation> = emptyList(),
    val shippingOptions: List<ShippingOption> = emptyList(),
    val selectedShippingOption: ShippingOption? = null,
    val pickerSizes: List<VariationAttribute.Size> = emptyList(),
    val pickerColors: List<VariationAttribute.Color> = emptyList(),
    val eligibleForAddToCart: AddToCartCheckState = AddToCartCheckState.Done,
    val previousSelectionState: ProductDetailsSelectionState? = null,
    val previousSelectedVariations: List<Variation> = emptyList(),
    val previousSelectedShippingOption: ShippingOption? = null
)
