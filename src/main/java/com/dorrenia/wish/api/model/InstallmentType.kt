/*
 * Enumerates five installment kinds, from Full to Afterpay.
 */
package com.dorrenia.wish.api.model

enum class InstallmentType {
    Full, PayHalfLater, Klarna, PayPal, Afterpay;
}
