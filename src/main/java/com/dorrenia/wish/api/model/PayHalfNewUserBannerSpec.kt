/*
 * Holds the text, link, event id and close-button flag for a banner and carries them across an
 * Android Parcel. writeToParcel and the nested Creator must keep the same field order, since a
 * Parcel stores values by position and not by name.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PayHalfNewUserBannerSpec(
    val title: String,
    val description: String,
    val linkText: String,
    val linkUrl: String,
    val eventId: Int = -1,
    val showCloseButton: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(linkText)
        dest.writeString(linkUrl)
        dest.writeInt(eventId)
        // The flag is stored as an int, 1 for true and 0 for false. createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (showCloseButton) 1 else 0)
    }

    class Creator : Parcelable.Creator<PayHalfNewUserBannerSpec> {
        override fun createFromParcel(parcel: Parcel): PayHalfNewUserBannerSpec = PayHalfNewUserBannerSpec(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PayHalfNewUserBannerSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayHalfNewUserBannerSpec> = Creator()
    }
}
