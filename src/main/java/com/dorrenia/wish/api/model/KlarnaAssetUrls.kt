/*
 * Holds two non-null asset URL strings and parcels them as two strings in field order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model for Klarna asset URLs.
 */
data class KlarnaAssetUrls(
        val descriptive: String,
        val standard: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader relies on this order; swapping these writes would swap descriptive and
        // standard on read. Its !! matches the fact that both properties are non-null.
        dest.writeString(descriptive)
        dest.writeString(standard)
    }

    companion object CREATOR : Parcelable.Creator<KlarnaAssetUrls> {
        override fun createFromParcel(parcel: Parcel): KlarnaAssetUrls {
            return KlarnaAssetUrls(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<KlarnaAssetUrls?> {
            return arrayOfNulls(size)
        }
    }
}
