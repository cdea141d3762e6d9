/*
 * A serializable pair of JSON strings read from the product_id and discount keys, kept internal to
 * this module.
 */
package com.dorrenia.wish.api.service.standalone

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ProductDiscount(
    @SerialName("product_id") val productDiscountDict: String,
    @SerialName("discount") val productDiscountExpiryDate: String,
)
