package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The full address of a picked autocomplete suggestion, as the address form takes it. */
@Serializable
data class ShippingAddressDetailSpec(
    @SerialName("street_address1") val streetAddressLineOne: String? = null,
    @SerialName("street_address2") val streetAddressLineTwo: String? = null,
    @SerialName("city") val city: String? = null,
    @SerialName("state") val state: String? = null,
    @SerialName("zipcode") val zipCode: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
)
