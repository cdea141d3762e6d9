/*
 * Adds shipping address parameters to an API request. addAddressFields first copies every dynamic
 * form value as a parameter. It then adds fixed fields from the address model only where the form
 * lacks that key and the value is non-null. addExtraAddressFields applies the same rule to four
 * more fields but does not copy the dynamic form.
 */
package app.shipping.form

import app.address.AddressHelper
import app.api.request.ApiRequest
import com.dorrenia.wish.api.model.WishShippingInfo
import java.text.Normalizer

class ShippingInfoFormFiller : ApiRequest {
    constructor(endpoint: String) : super(endpoint)

    fun addAddressFields(address: WishShippingInfo) {
        // Runs first so that form values take precedence: the fixed fields below are skipped for
        // any key the form already has.
        normalizeDynamicForm(address)

        // Empty when the address has no dynamic form
        val dynamicFormMap = getDynamicFormMap(address)

        addIfMissing("full_name", address.name, dynamicFormMap)
        addIfMissing("street_address1", address.streetAddressLineOne, dynamicFormMap)
        addIfMissing("street_address2", address.streetAddressLineTwo, dynamicFormMap)
        addIfMissing("street_address3", address.streetAddressLineThree, dynamicFormMap)
        addIfMissing("city", address.city, dynamicFormMap)
        addIfMissing("state", address.state, dynamicFormMap)
        addIfMissing("region", address.region, dynamicFormMap)
        addIfMissing("zipcode", address.zipCode, dynamicFormMap)
        addIfMissing("country", address.countryCode, dynamicFormMap)
        addIfMissing("phone_number", address.phoneNumber, dynamicFormMap)
    }

    fun addExtraAddressFields(address: WishShippingInfo) {
        val dynamicFormMap = getDynamicFormMap(address)
        addIfMissing("identity_number", address.identityNumber, dynamicFormMap)
        addIfMissing("street_name", address.streetName, dynamicFormMap)
        addIfMissing("street_number", address.streetNumber, dynamicFormMap)
        addIfMissing("neighborhood", address.neighborhood, dynamicFormMap)
    }

    private fun normalizeDynamicForm(address: WishShippingInfo) {
        address.dynamicForm?.let { dynamicForm ->
            val dynamicFormMap: Map<String, String> = dynamicForm.collectValues()
            for ((key, value) in dynamicFormMap) {
                var mappedValue: String? = value
                // The country is sent as the code looked up from its name. Keys such as
                // street_address1 take the next branch, because contains matches substrings,
                // case-sensitively here.
                if ("country" == key) {
                    mappedValue = AddressHelper.getCountryCodeByName(value)
                } else if (key.contains("address", false)) {
                    // Address fields are sent in NFKD (compatibility decomposition) form.
                    mappedValue = Normalizer.normalize(value, Normalizer.Form.NFKD)
                }
                addParam(key, mappedValue)
            }
        }
    }

    private fun addIfMissing(name: String, value: String?, existingMap: Map<String, String>) {
        // For example, if the form has "city", address.city is never added. A null model value is
        // also skipped.
        if (!existingMap.containsKey(name) && value != null) {
            addParam(name, value)
        }
    }

    private fun getDynamicFormMap(address: WishShippingInfo): Map<String, String> {
        // Reads the form again rather than reusing the normalized values, so the key check uses
        // raw form keys.
        return address.dynamicForm?.collectValues() ?: emptyMap()
    }
}
