/*
 * Parcelable model pairing a source string with the substrings to link and a start index; by
 * default there are no links and the index is 0.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SubstringLinkedString(
    val sourceString: String,
    val linkSubstrings: List<String> = emptyList(),
    val startIndex: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order of string, list and index must match createFromParcel exactly, or the fields come
     * back shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sourceString)
        dest.writeStringList(this.linkSubstrings)
        dest.writeInt(this.startIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubstringLinkedString> = object : Parcelable.Creator<SubstringLinkedString> {
            // createStringArrayList reads the list written by writeStringList, and !! throws if a
            // null list comes back.
            override fun createFromParcel(parcel: Parcel): SubstringLinkedString {
                return SubstringLinkedString(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SubstringLinkedString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
