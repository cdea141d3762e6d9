/*
 * Holds a count label, a message and an integer value, and writes them to a Parcel as two strings
 * followed by an int.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class QuantitySelectorSpec(val count: String, val message: String, val value: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(count)
        dest.writeString(message)
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuantitySelectorSpec> = object : Parcelable.Creator<QuantitySelectorSpec> {
            override fun createFromParcel(source: Parcel): QuantitySelectorSpec {
                // Fields are read in write order (count, message, value), and swapping any of them
                // would misassign them.
                return QuantitySelectorSpec(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<QuantitySelectorSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
