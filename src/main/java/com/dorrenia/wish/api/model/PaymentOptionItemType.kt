/*
 * Lists the payment option kinds with their wire strings, and maps a string back to its kind,
 * returning null for null or unknown input.
 */
package com.dorrenia.wish.api.model

enum class PaymentOptionItemType(val value: String) {
    FULL("full"), PAYLATER("paylater"), PAYLATER_DISABLED("paylater_disabled");

    companion object {
        @JvmStatic
        fun toEnum(s: String?): PaymentOptionItemType? {
            return when (s) {
                FULL.value -> FULL
                PAYLATER.value -> PAYLATER
                PAYLATER_DISABLED.value -> PAYLATER_DISABLED
                else -> null
            }
        }
    }
}
