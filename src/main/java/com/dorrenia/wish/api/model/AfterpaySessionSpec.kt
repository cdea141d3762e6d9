/*
 * Holds an Afterpay session's token, expiry and checkout redirect URL as strings and makes them
 * Parcelable. writeToParcel and Creator.createFromParcel must list the three fields in the same
 * order. Reading forces each string non-null, so a null in the parcel throws instead of producing
 * a session.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AfterpaySessionSpec(
    val token: String,
    val expires: String,
    val redirectCheckoutUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(expires)
        dest.writeString(redirectCheckoutUrl)
    }

    class Creator : Parcelable.Creator<AfterpaySessionSpec> {
        override fun createFromParcel(parcel: Parcel): AfterpaySessionSpec =
            AfterpaySessionSpec(
                token = parcel.readString()!!,
                expires = parcel.readString()!!,
                redirectCheckoutUrl = parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<AfterpaySessionSpec>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterpaySessionSpec> = Creator()
    }
}
