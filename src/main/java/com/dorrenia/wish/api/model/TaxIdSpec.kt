/*
 * Holds a tax ID field's title, type, value and optional error message, and writes and reads them
 * through a Parcel in the same four-field order. Title and type are read back with !!, so a parcel
 * holding null for either throws. value is a var, so it can change after construction.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TaxIdSpec(
    val title: String,
    val type: String,
    var value: String?,
    val errorMessage: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TaxIdSpec> {
        override fun createFromParcel(parcel: Parcel): TaxIdSpec {
            return TaxIdSpec(parcel)
        }

        override fun newArray(size: Int): Array<TaxIdSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxIdSpec> = Creator()
    }
}
