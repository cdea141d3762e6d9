package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType
import app.device.JsonArrays
import app.form.DynamicForm
import com.dorrenia.wish.api_models.merchantsuccess.pickup.ShippingInfo
import com.dorrenia.wish.dialog.address.AddressVerificationInfo
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A shipping address of the user, with the server's address form (dynamic_form) when it sends one.
 */
@Parcelize
class WishShippingInfo(
    val id: String?,
    val name: String?,
    val streetAddressLineOne: String?,
    val streetAddressLineTwo: String?,
    val streetAddressLineThree: String?,
    val streetName: String?,
    val streetNumber: String?,
    val neighborhood: String?,
    val city: String?,
    val state: String?,
    val stateCode: String?,
    val region: String?,
    val zipCode: String?,
    val countryCode: String?,
    val phoneNumber: String?,
    val identityNumber: String?,
    val email: String? = null,
    val addressVerificationPayload: AddressVerificationInfo? = null,
    var dynamicForm: DynamicForm? = null,
) : Parcelable, CartHolder {

    override val cartHolderType: CartRowType get() = CartRowType.ShippingSummary

    constructor(json: JSONObject) : this(
        id = JsonArrays.optString(json, "id"),
        name = JsonArrays.optString(json, "name"),
        streetAddressLineOne = JsonArrays.optString(json, "street_address1"),
        streetAddressLineTwo = JsonArrays.optString(json, "street_address2"),
        streetAddressLineThree = JsonArrays.optString(json, "street_address3"),
        streetName = JsonArrays.optString(json, "street_name"),
        streetNumber = JsonArrays.optString(json, "street_number"),
        neighborhood = JsonArrays.optString(json, "neighborhood"),
        city = JsonArrays.optString(json, "city"),
        state = JsonArrays.optString(json, "state"),
        stateCode = JsonArrays.optString(json, "state_code"),
        region = JsonArrays.optString(json, "region"),
        zipCode = JsonArrays.optString(json, "zipcode"),
        countryCode = JsonArrays.optString(json, "country_code"),
        phoneNumber = JsonArrays.optString(json, "phone_number"),
        identityNumber = JsonArrays.optString(json, "identity_number"),
        email = JsonArrays.optString(json, "email"),
        addressVerificationPayload = json.optJSONObject("address_verification_payload")?.let { AddressVerificationInfo.fromJson(it) },
        dynamicForm = if (json.has("dynamic_form")) DynamicForm.parseForm(json, "dynamic_form") else null,
    )

    constructor(info: ShippingInfo) : this(
        id = info.id,
        name = info.name,
        streetAddressLineOne = info.streetAddress1,
        streetAddressLineTwo = info.streetAddress2,
        streetAddressLineThree = info.streetAddress3,
        streetName = info.streetName,
        streetNumber = info.streetNumber,
        neighborhood = info.neighborhood,
        city = info.city,
        state = info.state,
        stateCode = info.stateCode,
        region = info.region,
        zipCode = info.zipcode,
        countryCode = info.countryCode,
        phoneNumber = info.phoneNumber,
        identityNumber = info.identityNumber,
    )

    /** "City, State", or whichever of the two is present. */
    val cityAndState: String
        get() = listOfNotNull(city?.takeIf { it.isNotBlank() }, state?.takeIf { it.isNotBlank() })
            .joinToString(", ")

    /**
     * The street lines, then city, state and zip code; one line each when multiLine, otherwise
     * joined with commas (as a map search takes it).
     */
    fun getFormattedStreetAddressString(multiLine: Boolean): String {
        val cityLine = listOfNotNull(cityAndState.takeIf { it.isNotEmpty() }, zipCode?.takeIf { it.isNotBlank() })
            .joinToString(" ")
        return listOfNotNull(streetAddressLineOne, streetAddressLineTwo, streetAddressLineThree, cityLine)
            .filter { it.isNotBlank() }
            .joinToString(if (multiLine) "\n" else ", ")
    }
}
