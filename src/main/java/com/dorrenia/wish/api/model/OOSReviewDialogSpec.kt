/*
 * Carries four optional strings for a dialog and passes them through an Android Parcel.
 * writeToParcel writes title, message, button and dismiss in that order, and Creator reads them
 * back in the same order, so the two must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class OOSReviewDialogSpec(
    val title: String?,
    val message: String?,
    val button: String?,
    val dismiss: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Null strings survive the round trip because writeString and readString both handle null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(message)
            writeString(button)
            writeString(dismiss)
        }
    }

    class Creator : Parcelable.Creator<OOSReviewDialogSpec> {
        override fun createFromParcel(parcel: Parcel): OOSReviewDialogSpec {
            return OOSReviewDialogSpec(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OOSReviewDialogSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OOSReviewDialogSpec> = Creator()
    }
}
