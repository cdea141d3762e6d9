/*
 * Holds the label text and the amount text due today for a first installment. It parcels them as
 * two Strings in declaration order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class FirstInstallmentSpec(val dueTodayText: String,
                                val dueTodayAmount: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dueTodayText)
        dest.writeString(dueTodayAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstInstallmentSpec> = object : Parcelable.Creator<FirstInstallmentSpec> {
            // Reads the two Strings in the order they were written. The !! holds because both
            // properties are non-null when written.
            override fun createFromParcel(parcel: Parcel): FirstInstallmentSpec {
                return FirstInstallmentSpec(
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FirstInstallmentSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
