/*
 * Parcelable holder for a confirmation title and two event ids, written and read as one string and
 * then two ints, in that order.
 */
package com.dorrenia.wish.api.model.payments

import android.os.Parcel
import android.os.Parcelable

data class SubstituteConfirmationSpec(
    val title: String,
    val impressionEvent: Int,
    val clickEvent: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubstituteConfirmationSpec> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(impressionEvent)
        dest.writeInt(clickEvent)
    }

    class Creator : Parcelable.Creator<SubstituteConfirmationSpec> {
        override fun createFromParcel(parcel: Parcel): SubstituteConfirmationSpec {
            // Reads must follow writeToParcel's order; the !! throws if the parcel holds a null
            // string where the title is expected.
            return SubstituteConfirmationSpec(
                title = parcel.readString()!!,
                impressionEvent = parcel.readInt(),
                clickEvent = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SubstituteConfirmationSpec?> {
            return arrayOfNulls(size)
        }
    }
}
