/*
 * Parcels three required strings: a name, an identity number and a payment credential description.
 * writeToParcel writes them in declaration order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishPixInfo(
    val name: String,
    val identityNumber: String,
    val paymentCredentialDescription: String,
) : Parcelable {
    constructor(source: Parcel) : this(
        name = source.readString()!!,
        identityNumber = source.readString()!!,
        paymentCredentialDescription = source.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(identityNumber)
            writeString(paymentCredentialDescription)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishPixInfo> = object : Parcelable.Creator<WishPixInfo> {
            override fun createFromParcel(source: Parcel): WishPixInfo {
                return WishPixInfo(source)
            }

            override fun newArray(size: Int): Array<WishPixInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
