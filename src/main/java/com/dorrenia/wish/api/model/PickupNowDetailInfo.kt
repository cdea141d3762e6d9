/*
 * Carries the pickup-now detail texts and an optional pickup location between Android components
 * as a Parcelable. writeToParcel and createFromParcel must visit the six fields in the same order,
 * or every later field is read from the wrong place.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PickupNowDetailInfo(
    val title: String,
    val subtitle: String?,
    val savingsText: String?,
    val pickupLocation: WishBluePickupLocation?,
    val dialogTitle: String?,
    val locationProvided: Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(subtitle)
        writeString(savingsText)
        // The nullable nested location is written as a 1 followed by its own fields, or as a lone
        // 0 when absent; createFromParcel reads this flag to decide whether to build a location.
        pickupLocation?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeString(dialogTitle)
        writeInt(if (locationProvided) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickupNowDetailInfo> {
        override fun createFromParcel(parcel: Parcel) = PickupNowDetailInfo(
            parcel.run {
                // title is non-null, so a null read here throws instead of creating an object with
                // a null title.
                readString()!!
            },
            parcel.run {
                readString()
            },
            parcel.run {
                readString()
            },
            parcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    WishBluePickupLocation.CREATOR.createFromParcel(this)
                }
            },
            parcel.run {
                readString()
            },
            parcel.run {
                readInt() != 0
            },
        )

        override fun newArray(size: Int): Array<PickupNowDetailInfo?> = arrayOfNulls(size)
    }
}
