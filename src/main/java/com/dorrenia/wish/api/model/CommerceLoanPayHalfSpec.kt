/*
 * Carries the texts, amounts, payment window and click event id for a pay-half-now loan option and
 * makes them Parcelable. writeToParcel and the nested Creator mirror each other field for field in
 * the same order, and CREATOR publishes the Creator for the framework.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * When the caller omits toBillingPageClickEventId it defaults to -1, and that value is parcelled
 * like any other int.
 */
data class CommerceLoanPayHalfSpec(
    val payHalfNowText: String,
    val payHalfNowSubtext: String,
    val chargeCard: String,
    val learnMoreFaqTextSpec: WishTextViewSpec,
    val firstAmount: String,
    val secondAmount: String,
    val maxDaysForPayment: Int,
    val paymentDue: String,
    val canPayLater: Boolean,
    val toBillingPageClickEventId: Int = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payHalfNowText)
        dest.writeString(payHalfNowSubtext)
        dest.writeString(chargeCard)
        dest.writeParcelable(learnMoreFaqTextSpec, flags)
        dest.writeString(firstAmount)
        dest.writeString(secondAmount)
        dest.writeInt(maxDaysForPayment)
        dest.writeString(paymentDue)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (canPayLater) 1 else 0)
        dest.writeInt(toBillingPageClickEventId)
    }

    class Creator : Parcelable.Creator<CommerceLoanPayHalfSpec> {
        override fun createFromParcel(parcel: Parcel): CommerceLoanPayHalfSpec {
            // Every String and the text spec are asserted non-null with !!, so a parcel holding
            // null in any of those slots throws NullPointerException during unparcelling instead
            // of producing an object.
            return CommerceLoanPayHalfSpec(
                payHalfNowText = parcel.readString()!!,
                payHalfNowSubtext = parcel.readString()!!,
                chargeCard = parcel.readString()!!,
                learnMoreFaqTextSpec = parcel.readParcelable<WishTextViewSpec>(CommerceLoanPayHalfSpec::class.java.classLoader)!!,
                firstAmount = parcel.readString()!!,
                secondAmount = parcel.readString()!!,
                maxDaysForPayment = parcel.readInt(),
                paymentDue = parcel.readString()!!,
                canPayLater = parcel.readInt() != 0,
                toBillingPageClickEventId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommerceLoanPayHalfSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommerceLoanPayHalfSpec> = Creator()
    }
}
