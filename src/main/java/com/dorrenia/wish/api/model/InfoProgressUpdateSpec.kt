/*
 * Carries a progress value, an optional title and an optional threshold amount, and implements
 * Parcelable by hand so it can be written to and read back from a Parcel.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InfoProgressUpdateSpec(
    val amountFromThreshold: String? = null,
    val progress: Double,
    val titleText: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order createFromParcel reads them; changing one side without
     * the other shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amountFromThreshold)
        dest.writeDouble(progress)
        dest.writeString(titleText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoProgressUpdateSpec> {
            override fun createFromParcel(parcel: Parcel) = InfoProgressUpdateSpec(
                amountFromThreshold = parcel.readString(),
                progress = parcel.readDouble(),
                titleText = parcel.readString()
            )

            override fun newArray(size: Int): Array<InfoProgressUpdateSpec?> =
                arrayOfNulls(size)
        }
    }
}
