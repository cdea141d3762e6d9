/*
 * Carries four optional strings for a Klarna payment method through a Parcel. writeToParcel and
 * createFromParcel handle them in one fixed order, email first and image last. writeString and
 * readString carry nulls, so any field may arrive as null.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishKlarnaInfo(
    val email: String?,
    val recurringToken: String?,
    val paymentMethodDescription: String?,
    val paymentMethodImage: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(recurringToken)
        dest.writeString(paymentMethodDescription)
        dest.writeString(paymentMethodImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishKlarnaInfo> = object : Parcelable.Creator<WishKlarnaInfo> {
            // Kotlin evaluates arguments left to right, so each read matches the write at the same
            // position.
            override fun createFromParcel(parcel: Parcel): WishKlarnaInfo {
                return WishKlarnaInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<WishKlarnaInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
