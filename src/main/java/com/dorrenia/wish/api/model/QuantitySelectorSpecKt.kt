package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.product.QuantitySelectorSpec as ApiQuantitySelectorSpec

/**
 * Converts the API quantity selector into the parcelable model, copying count, message and value
 * unchanged.
 */
fun ApiQuantitySelectorSpec.asLegacyQuantitySelectorSpec() = QuantitySelectorSpec(
    count = count,
    message = message,
    value = value
)
