/*
 * Lists redirect targets, each bound to a fixed integer value from 0 to 8 that is exposed through
 * value.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum.ValueEnum

enum class RedirectAction(override val value: Int) : ValueEnum {
    BILLING(0),
    BILLING_CARD(1),
    KLARNA(2),
    AFTERPAY(3),
    PAYPAL(4),
    PAY_HALF(5),
    RETRY_CARD(6),
    CANCEL(7),
    BILLING_KLARNA(8)
}
