package com.dorrenia.wish.api.model

import app.address.ValuedEnum

/**
 * The processor that takes the cart's card payments, as the server numbers it in
 * credit_card_processor.
 */
enum class PaymentProcessor(override val value: Int) : ValuedEnum.ValueEnum {
    Unknown(0),
    Braintree(1),
    Stripe(2),
    Adyen(3),
    Ebanx(4),
    BraintreePayPal(5);

    companion object {
        /** The processor with the server's number; Unknown for a number it doesn't know. */
        @JvmStatic
        fun getCreditCardProcessor(value: Int): PaymentProcessor =
            ValuedEnum.fromValue(PaymentProcessor::class.java, value, Unknown)
    }
}
