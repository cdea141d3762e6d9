/*
 * Holds one set of shipping contact and address fields as an immutable value that
 * kotlinx.serialization can decode from JSON and Android can pass as a Parcelable. Every property
 * defaults to null, so JSON lacking any key still decodes, and SerialName maps the snake_case JSON
 * keys to the camelCase properties.
 */
package com.dorrenia.wish.api_models.merchantsuccess.pickup

/**
 * Parcelize writes every primary-constructor property, so BillingAddressTipsSpec must itself be
 * Parcelable and also Serializable for both mechanisms to handle the nested billingAddressTips.
 */
@kotlinx.parcelize.Parcelize
@kotlinx.serialization.Serializable
data class ShippingInfo(
    val id: String? = null,
    val name: String? = null,
    val zipcode: String? = null,
    val state: String? = null,
    @kotlinx.serialization.SerialName("state_code")
    val stateCode: String? = null,
    @kotlinx.serialization.SerialName("country_code")
    val countryCode: String? = null,
    @kotlinx.serialization.SerialName("phone_number")
    val phoneNumber: String? = null,
    val email: String? = null,
    val city: String? = null,
    val region: String? = null,
    @kotlinx.serialization.SerialName("street_address1")
    val streetAddress1: String? = null,
    @kotlinx.serialization.SerialName("street_address2")
    val streetAddress2: String? = null,
    @kotlinx.serialization.SerialName("street_address3")
    val streetAddress3: String? = null,

    @kotlinx.serialization.SerialName("identity_number")
    val identityNumber: String? = null,
    @kotlinx.serialization.SerialName("street_name")
    val streetName: String? = null,
    @kotlinx.serialization.SerialName("street_number")
    val streetNumber: String? = null,
    val neighborhood: String? = null,
    @kotlinx.serialization.SerialName("md5_address")
    val md5Address: String? = null,
    @kotlinx.serialization.SerialName("billing_address_tips")
    val billingAddressTips: BillingAddressTipsSpec? = null,
    @kotlinx.serialization.SerialName("id_type")
    val idType: String? = null,
) : android.os.Parcelable
