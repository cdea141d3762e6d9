/*
 * Parcelable holder for a nullable title and two int values, written and read in the same order:
 * title, clickPayFullOptions, clickSelectPaymentMethod. The defaults of 0 apply only to Kotlin
 * constructor calls. Creator always passes the values read from the parcel.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PayFullSpec(
    val title: String?,
    val clickPayFullOptions: Int = 0,
    val clickSelectPaymentMethod: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // writeString accepts a null title and readString gives it back as null, so no
            // presence flag is needed.
            writeString(title)
            writeInt(clickPayFullOptions)
            writeInt(clickSelectPaymentMethod)
        }
    }

    class Creator : Parcelable.Creator<PayFullSpec> {
        override fun createFromParcel(parcel: Parcel) = PayFullSpec(
            title = parcel.readString(),
            clickPayFullOptions = parcel.readInt(),
            clickSelectPaymentMethod = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<PayFullSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayFullSpec> = Creator()
    }
}
