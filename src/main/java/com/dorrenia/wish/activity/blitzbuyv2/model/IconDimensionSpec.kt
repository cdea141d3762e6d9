/*
 * Holds four optional icon measurements that kotlinx.serialization can decode and that can travel
 * in an Android Parcel. writeToParcel writes the fields as width, height, trailing, leading, and
 * CREATOR rebuilds them in that same order, so both sides must change together.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class IconDimensionSpec(
    val width: Int? = null,
    val height: Int? = null,
    val trailing: Int? = null,
    val leading: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag followed by the value when present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (width == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (trailing == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(trailing)
        }
        if (leading == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(leading)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconDimensionSpec> = object : Parcelable.Creator<IconDimensionSpec> {

            // Each argument reads a flag, then reads the value only when the flag is nonzero. The
            // arguments are positional, so they must follow constructor order. For example, with
            // width null and height 24 the ints 0, 1, 24 give width null and height 24.
            override fun createFromParcel(inParcel: Parcel) = IconDimensionSpec(
                if (inParcel.readInt() != 0) inParcel.readInt() else null,
                if (inParcel.readInt() != 0) inParcel.readInt() else null,
                if (inParcel.readInt() != 0) inParcel.readInt() else null,
                if (inParcel.readInt() != 0) inParcel.readInt() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<IconDimensionSpec>(size)
        }
    }
}
