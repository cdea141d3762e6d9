/*
 * Names the pay-in-four partners and saves the chosen one in LoginPreferences under a fixed key as
 * its constant name; get reads that name back.
 */
package com.dorrenia.wish.api.model

import app.device.LoginPreferences

enum class PartnerPayInFourType {
    Klarna, PayPal, Afterpay, Clearpay;

    fun set() {
        LoginPreferences.setString(
            "PreferencePartnerPayInFourType",
            name)
    }

    companion object {
        @JvmStatic
        fun get(): PartnerPayInFourType? {
            val storedName = LoginPreferences.getString("PreferencePartnerPayInFourType")
            // Returns null when nothing is stored. valueOf throws IllegalArgumentException if the
            // stored string matches no constant, for example after a constant is renamed.
            return storedName?.let { valueOf(it) }
        }
    }
}
