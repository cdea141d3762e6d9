/*
 * Holds a feedback issue's numeric code and its description. writeToParcel writes them as an Int
 * followed by a String, and createFromParcel reads them back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class FeedbackIssue(val code: Int, val description: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackIssue> = object : Parcelable.Creator<FeedbackIssue> {
            // The !! relies on writeToParcel having written a non-null description, which the
            // non-null property type guarantees.
            override fun createFromParcel(parcel: Parcel): FeedbackIssue {
                return FeedbackIssue(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FeedbackIssue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
