/*
 * Holds two optional text specs, an int type and a long duration, and carries them through a
 * Parcel in a fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class RotatingAlnoRoSpec(
    val textSpec: WishTextViewSpec? = null,
    val buttonTextSpec: WishTextViewSpec? = null,
    val type: Int = 0,
    val duration: Long = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records each nested spec's class, so reading needs this class's loader
        // to find that class. A null spec round-trips as null.
        parcel.writeParcelable(textSpec, flags)
        parcel.writeParcelable(buttonTextSpec, flags)
        parcel.writeInt(type)
        parcel.writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<RotatingAlnoRoSpec> {
        override fun createFromParcel(parcel: Parcel) = RotatingAlnoRoSpec(
            textSpec = parcel.readParcelable(RotatingAlnoRoSpec::class.java.classLoader),
            buttonTextSpec = parcel.readParcelable(RotatingAlnoRoSpec::class.java.classLoader),
            type = parcel.readInt(),
            duration = parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<RotatingAlnoRoSpec?>(size)
    }
}
