/*
 * Carries the display strings, deeplinks and identifiers for an overdue payment, plus three
 * integer event codes, and makes them Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: ten strings, then three ints, in the same order.
 * The companion CREATOR is what Android uses to rebuild an instance from a Parcel.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class OverduePaymentSpec(
    val message: String,
    val orderDeeplink: String,
    val payNowButton: String,
    val payNowDeeplink: String,
    val orderDetailsButton: String,
    val title: String,
    val transactionId: String,
    val commerceLoanId: String,
    val successSheetTitle: String,
    val overdueAmountStr: String,
    val impressionEvent: Int,
    val clickPayEvent: Int,
    val clickDetailsEvent: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A Parcel carries no field names, so this write order is the only contract with
     * createFromParcel. Adding, removing or reordering a field means changing both methods, or
     * every later value lands in the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(orderDeeplink)
        dest.writeString(payNowButton)
        dest.writeString(payNowDeeplink)
        dest.writeString(orderDetailsButton)
        dest.writeString(title)
        dest.writeString(transactionId)
        dest.writeString(commerceLoanId)
        dest.writeString(successSheetTitle)
        dest.writeString(overdueAmountStr)
        dest.writeInt(impressionEvent)
        dest.writeInt(clickPayEvent)
        dest.writeInt(clickDetailsEvent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverduePaymentSpec> = Creator()
    }

    class Creator : Parcelable.Creator<OverduePaymentSpec> {
        override fun createFromParcel(parcel: Parcel): OverduePaymentSpec {
            // Each readString is forced non-null with !!, so a null in any of the ten string slots
            // throws NullPointerException here instead of building a spec.
            return OverduePaymentSpec(
                message = parcel.readString()!!,
                orderDeeplink = parcel.readString()!!,
                payNowButton = parcel.readString()!!,
                payNowDeeplink = parcel.readString()!!,
                orderDetailsButton = parcel.readString()!!,
                title = parcel.readString()!!,
                transactionId = parcel.readString()!!,
                commerceLoanId = parcel.readString()!!,
                successSheetTitle = parcel.readString()!!,
                overdueAmountStr = parcel.readString()!!,
                impressionEvent = parcel.readInt(),
                clickPayEvent = parcel.readInt(),
                clickDetailsEvent = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<OverduePaymentSpec?> {
            return arrayOfNulls(size)
        }

    }
}
