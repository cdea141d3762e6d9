/*
 * Wraps one optional text string for parceling; writeString and readString carry null through, so
 * a null text is restored as null.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TitleSpecCashApp(
        val text: String?
) : Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<TitleSpecCashApp> {
        /**
         * The whole payload is this single string, so nothing else is read.
         */
        override fun createFromParcel(parcel: Parcel) = TitleSpecCashApp(text = parcel.readString())

        override fun newArray(size: Int): Array<TitleSpecCashApp?> {
            return arrayOfNulls(size)
        }
    }
}
