/*
 * Carries a background's fill color, stroke width and color, and corner radius, and parcels them.
 * writeToParcel and createFromParcel use the same string, int, string, int order, and CREATOR
 * exposes the Creator statically.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class NavFeedStripBackgroundSpec(
        val color: String?,
        val strokeWidth: Int = 0,
        val strokeColor: String?,
        val radius: Int = 0
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(color)
        writeInt(strokeWidth)
        writeString(strokeColor)
        writeInt(radius)
    }

    class Creator : Parcelable.Creator<NavFeedStripBackgroundSpec> {
        /**
         * Both strings are read without a null check, so null colors written by writeToParcel
         * round-trip as null.
         */
        override fun createFromParcel(source: Parcel): NavFeedStripBackgroundSpec = NavFeedStripBackgroundSpec(
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readInt()
        )

        override fun newArray(size: Int): Array<NavFeedStripBackgroundSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavFeedStripBackgroundSpec> = Creator()
    }
}
