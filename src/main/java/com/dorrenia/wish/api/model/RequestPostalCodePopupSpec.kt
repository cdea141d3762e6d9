/*
 * Describes a postal-code request popup with an optional header image and title plus two flags,
 * and carries it through a Parcel. Reading follows the write order exactly.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class RequestPostalCodePopupSpec(
    val headerImageUrl: String? = null,
    val title: String? = null,
    val inferredPickupEligible: Boolean = false,
    val lightDismissButton: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(headerImageUrl)
            writeString(title)
            // Booleans go in as ints, 1 or 0, and come back true for any non-zero value, so true
            // round-trips as 1 and false as 0.
            writeInt(if (inferredPickupEligible) 1 else 0)
            writeInt(if (lightDismissButton) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RequestPostalCodePopupSpec> {
        override fun createFromParcel(parcel: Parcel) =
            RequestPostalCodePopupSpec(
                headerImageUrl = parcel.readString(),
                title = parcel.readString(),
                inferredPickupEligible = parcel.readInt() != 0,
                lightDismissButton = parcel.readInt() != 0,
            )

        override fun newArray(size: Int) = arrayOfNulls<RequestPostalCodePopupSpec?>(size)
    }
}
