/*
 * Kotlinx-serialization model holding a country code and name plus a shipping-origin header and
 * message; every field defaults to null, so any key may be absent from the JSON.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalShippingSpec(
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("country_name")
    val countryName: String? = null,
    @SerialName("shipping_origin_header")
    val shippingOriginHeader: String? = null,
    @SerialName("shipping_origin_message")
    val shippingOriginMessage: String? = null
)
