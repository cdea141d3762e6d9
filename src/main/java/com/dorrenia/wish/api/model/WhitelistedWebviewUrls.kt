/*
 * Wraps an optional list of URL strings and passes it through a Parcel as a single string list.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WhitelistedWebviewUrls(val urls: List<String>?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WhitelistedWebviewUrls> = object : Parcelable.Creator<WhitelistedWebviewUrls> {
            override fun createFromParcel(parcel: Parcel): WhitelistedWebviewUrls {
                // A list written as null is read back as null, so the nullable property survives
                // the round trip unchanged.
                return WhitelistedWebviewUrls(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<WhitelistedWebviewUrls?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(urls)
    }
}
