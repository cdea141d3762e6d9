/*
 * Describes a circular story image with an optional background color and size and two display
 * flags, and parcels these fields in a fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishStoryCircleImageViewSpec(
    val imageUrl: String = "",
    val backgroundColor: String?,
    val size: Int?,
    val showInStory: Boolean = false,
    val fillCircle: Boolean = false
) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(backgroundColor)
        // A presence flag precedes the optional size
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        // Both flags are written as 1 or 0 and read back as nonzero checks.
        dest.writeInt(if (showInStory) 1 else 0)
        dest.writeInt(if (fillCircle) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WishStoryCircleImageViewSpec> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                WishStoryCircleImageViewSpec(
                    readString()!!,
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readInt() != 0,
                    readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WishStoryCircleImageViewSpec?> = arrayOfNulls(size)
        }
    }
}
