package com.dorrenia.wish.api_models.core.product

const val SHIPPING_OPTION_ID_STANDARD = "standard"

/**
 * Returns the first option that is selected or standard, so an earlier standard option wins over a
 * later selected one; null if neither.
 */
fun List<ShippingOption>.selectedShippingOption(): ShippingOption? {
    return firstOrNull { it.selected || it.optionId == SHIPPING_OPTION_ID_STANDARD }
}
