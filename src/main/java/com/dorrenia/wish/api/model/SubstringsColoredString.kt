/*
 * Parcelable model of a source string, the substrings to color, a start index and a list of color
 * strings. The colors default to empty.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SubstringsColoredString(
    val sourceString: String,
    val substringsToColor: List<String> = emptyList(),
    val startIndex: Int = 0,
    val colors: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Two string lists are written with the index between them, so createFromParcel must read in
     * exactly this order. Swapping the order would hand colors to the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sourceString)
        dest.writeStringList(this.substringsToColor)
        dest.writeInt(this.startIndex)
        dest.writeStringList(this.colors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubstringsColoredString> = object : Parcelable.Creator<SubstringsColoredString> {
            override fun createFromParcel(parcel: Parcel): SubstringsColoredString {
                return SubstringsColoredString(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readInt(),
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<SubstringsColoredString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
