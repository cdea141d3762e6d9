/*
 * Holds a Venmo username and an optional payment-method token and carries them through Android
 * Parcels. The token is a var so that revokePaymentMethodToken can clear it in place. The Creator
 * reads fields in the order writeToParcel writes them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishBraintreeVenmoInfo(
    val username: String,
    var paymentMethodToken: String?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WishBraintreeVenmoInfo> = Creator()
    }

    fun revokePaymentMethodToken() {
        paymentMethodToken = null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(username)
        dest.writeString(paymentMethodToken)
    }

    class Creator : Parcelable.Creator<WishBraintreeVenmoInfo> {
        override fun createFromParcel(parcel: Parcel): WishBraintreeVenmoInfo {
            // Reads must match the write order: username first, which is asserted non-null with
            // !!, then the token, which may be null.
            return WishBraintreeVenmoInfo(
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WishBraintreeVenmoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
