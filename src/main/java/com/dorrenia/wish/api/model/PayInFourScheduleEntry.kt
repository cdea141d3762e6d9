/*
 * Pairs a due date with an amount, both kept as strings, and writes them to a Parcel due date
 * first, in the order the Creator reads them back.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PayInFourScheduleEntry(val dueDate: String, val amount: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dueDate)
        dest.writeString(amount)
    }

    class Creator : Parcelable.Creator<PayInFourScheduleEntry> {
        override fun createFromParcel(parcel: Parcel): PayInFourScheduleEntry = PayInFourScheduleEntry(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PayInFourScheduleEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayInFourScheduleEntry> = Creator()
    }
}
