package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

/**
 * The processor that takes the cart's card payments, as the server numbers it in
 * credit_card_processor.
 */
enum class PaymentProcessor(override val value: Int) : ValuedEnum.ValueEnum, Parcelable {
    Unknown(0),
    Braintree(1),
    Stripe(2),
    Adyen(3),
    Ebanx(4),
    BraintreePayPal(5);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProcessor> = object : Parcelable.Creator<PaymentProcessor> {
            override fun createFromParcel(source: Parcel): PaymentProcessor = getCreditCardProcessor(source.readInt())

            override fun newArray(size: Int): Array<PaymentProcessor?> = arrayOfNulls(size)
        }

        /** The processor with the server's number; Unknown for a number it doesn't know. */
        @JvmStatic
        fun getCreditCardProcessor(value: Int): PaymentProcessor =
            ValuedEnum.fromValue(PaymentProcessor::class.java, value, Unknown)
    }
}
