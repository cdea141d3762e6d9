/*
 * Turns each key of a JSON object into a DynamicForm parsed for that key; copyWithCustomFields
 * swaps the whole map in a new copy rather than merging.
 */
package com.dorrenia.wish.api.model.addressform

import app.form.DynamicForm
import org.json.JSONObject

data class ShippingAddressForms(val addressForms: Map<String, DynamicForm> = emptyMap()) {
    fun copyWithCustomFields(json: JSONObject) = copy(
        addressForms = parseAddressForms(json))

    private fun parseAddressForms(json: JSONObject): Map<String, DynamicForm> {
        val addressMap = mutableMapOf<String, DynamicForm>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val countryCode = keys.next() as String
            // parseForm receives the whole object plus the key, not just the value stored under
            // that key.
            addressMap[countryCode] = DynamicForm.parseForm(json, countryCode)
        }
        return addressMap
    }
}
