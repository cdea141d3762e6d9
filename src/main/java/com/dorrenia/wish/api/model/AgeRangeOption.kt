/*
 * Pairs a label text with an integer id and makes it Parcelable: writeToParcel writes the text and
 * then the id, and Creator reads them back in that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AgeRangeOption(
    val text: String,
    val id: Int
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(id)
    }

    class Creator : Parcelable.Creator<AgeRangeOption> {
        override fun createFromParcel(parcel: Parcel): AgeRangeOption {
            return AgeRangeOption(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AgeRangeOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgeRangeOption> = Creator()
    }
}
