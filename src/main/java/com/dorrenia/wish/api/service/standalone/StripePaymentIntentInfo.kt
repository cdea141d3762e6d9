/*
 * Carries the Stripe payment intent fields needed to continue a payment and lets them travel in a
 * Parcel. Parcel reads are positional, so writeToParcel and the creator must use the same field
 * order and types.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable

data class StripePaymentIntentInfo(
    val reason: String,
    val paymentIntentClientSecret: String,
    val isStripe3ds2CvvFlow: Boolean = false,
    val stripePaymentMethodId: String,
    val stripeAccount: String?,
    val stripeTransactionId: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason)
        dest.writeString(paymentIntentClientSecret)
        // The flag is stored as an int, 1 for true and 0 for false, and reading treats any nonzero
        // value as true.
        dest.writeInt(if (isStripe3ds2CvvFlow) 1 else 0)
        dest.writeString(stripePaymentMethodId)
        dest.writeString(stripeAccount)
        dest.writeString(stripeTransactionId)
    }

    private class StripePaymentIntentInfoCreator : Parcelable.Creator<StripePaymentIntentInfo> {
        override fun createFromParcel(parcel: Parcel): StripePaymentIntentInfo {
            // Only stripeAccount may come back null; the other strings are asserted non-null with
            // !!.
            return StripePaymentIntentInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<StripePaymentIntentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StripePaymentIntentInfo> =
            StripePaymentIntentInfoCreator()
    }
}
