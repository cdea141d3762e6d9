/*
 * Extension properties that pick each shipping field from the address's dynamic form first, using
 * the plain field when the form is null or lacks the key. Name and street line one can also be
 * assembled from several form keys. provideOverridesFrom builds a map of a suggested address's
 * fields, keyed by the same names the form uses.
 */
@file:JvmName("WishShippingInfoUtilKt")

package com.dorrenia.wish.api.model

import app.address.AddressHelper
import crashreporting.CrashReporter

val WishShippingInfo.effectiveCity: String?
    get() = this.dynamicForm?.findValue("city")
        ?: this.city

val WishShippingInfo.effectiveCountryCode: String?
    get() = this.dynamicForm?.findValue("country")
        ?.let {
            try {
                // The form holds a country name, not a code; if the lookup throws
                // IllegalArgumentException, it is recorded and treated as missing, so countryCode
                // is used instead.
                AddressHelper.getCountryCodeByName(it)
            } catch (e: IllegalArgumentException) {
                CrashReporter.recordException(e)
                null
            }
        }
        ?: this.countryCode

val WishShippingInfo.effectiveName: String?
    get() = this.dynamicForm?.findValue("name")
        ?: this.dynamicForm?.findValue("full_name")
        ?: run {
            val firstName = this.dynamicForm?.findValue("first_name")
            val lastName = this.dynamicForm?.findValue("last_name")
            // "Ana" with no last name gives "Ana", and "Ana" plus "Lee" gives "Ana Lee". When both
            // are missing, the result falls back to name.
            val parsedName = when {
                lastName == null -> firstName
                firstName == null -> lastName
                else -> "$firstName $lastName".trim()
            }
            parsedName
                ?: this.name
        }

val WishShippingInfo.effectiveState: String?
    get() = this.dynamicForm?.findValue("state")
        ?: this.state

/**
 * A combined line is used only when both street_name and street_number are non-empty, giving "Main
 * St 12" with the name first. Otherwise street_address1 is used even when it is an empty string.
 */
val WishShippingInfo.effectiveStreetAddressLineOne: String?
    get() = this.dynamicForm?.findValue("street_name")
        ?.takeIf { it.isNotEmpty() }
        ?.let { streetName ->
            this.dynamicForm?.findValue("street_number")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    "$streetName $it".trim()
                }
        }
        ?: this.dynamicForm?.findValue("street_address1")
        ?: this.streetAddressLineOne

val WishShippingInfo.effectiveStreetAddressLineTwo: String?
    get() = this.dynamicForm?.findValue("street_address2")
        ?: this.streetAddressLineTwo

val WishShippingInfo.effectiveZipCode: String?
    get() = this.dynamicForm?.findValue("zipcode")
        ?: this.zipCode

fun WishShippingInfo.provideOverridesFrom(suggestedAddress: WishShippingInfo): Map<String, String> {
    // Null fields become empty strings, so all six keys are always present.
    return mapOf(
        "street_address1" to (suggestedAddress.streetAddressLineOne ?: ""),
        "street_address2" to (suggestedAddress.streetAddressLineTwo ?: ""),
        "city" to (suggestedAddress.city ?: ""),
        "state" to (suggestedAddress.state ?: ""),
        "zipcode" to (suggestedAddress.zipCode ?: ""),
        "neighborhood" to (suggestedAddress.neighborhood ?: ""),
    )
}
