/*
 * Holds an image name and a paragraph of text so they can travel between Android components in a
 * Parcel. Both strings are written and read back in the same fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class KlarnaPayInFourBodyText(val imageName: String, val paragraph: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageName)
        dest.writeString(paragraph)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KlarnaPayInFourBodyText> {
        override fun createFromParcel(parcel: Parcel): KlarnaPayInFourBodyText {
            // The reads follow the write order, imageName first and then paragraph.
            return KlarnaPayInFourBodyText(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KlarnaPayInFourBodyText?> {
            return arrayOfNulls(size)
        }
    }
}
