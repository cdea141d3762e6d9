package com.dorrenia.wish.api_models.core.product

const val SHIPPING_OPTION_ID_STANDARD = "standard"

/**
 * Returns the first selected option, else the standard one, so a selected option wins over an
 * earlier standard one; null if neither.
 */
fun List<ShippingOption>.selectedShippingOption(): ShippingOption? {
    return firstOrNull { it.selected } ?: firstOrNull { it.optionId == SHIPPING_OPTION_ID_STANDARD }
}
