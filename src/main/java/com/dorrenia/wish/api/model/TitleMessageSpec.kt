/*
 * Holds a required title and message and parcels them as two strings, title first.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TitleMessageSpec(
        val title: String,
        val message: String,
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<TitleMessageSpec> {
        /**
         * Both reads assert non-null, so a parcel lacking either string throws instead of building
         * a spec with null fields.
         */
        override fun createFromParcel(parcel: Parcel) = TitleMessageSpec(
                title = parcel.readString()!!,
                message = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<TitleMessageSpec?> {
            return arrayOfNulls(size)
        }
    }

}
