/*
 * Names the two express checkout modes: express PayPal and Google Pay.
 */
package com.dorrenia.wish.api.model

enum class ExpressCheckoutMode {
    EXPRESS_PAYPAL,
    GOOGLE_PAY
}
