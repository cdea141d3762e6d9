/*
 * Holds a popup row's title and its text lines as a Parcelable, written as the title string
 * followed by the string list.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PopupRows(
    val title: String,
    val content: List<String>,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeStringList(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PopupRows> {
        override fun createFromParcel(parcel: Parcel) = PopupRows(
            title = parcel.run { readString()!! },
            content = parcel.createStringArrayList()!!,
        )

        override fun newArray(size: Int): Array<PopupRows?> = arrayOfNulls(size)
    }
}
