/*
 * Holds a report-issue description prompt, made of a styled title and placeholder text. It is
 * parcelled as the title and then the placeholder, the same order the Parcel constructor reads
 * back.
 */
package com.dorrenia.wish.api_models.ppcx.reportissue

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class DescribeIssue(
    val title: WishTextViewSpec,
    val placeholder: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DescribeIssue::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeString(placeholder)
    }

    companion object CREATOR : Parcelable.Creator<DescribeIssue> {
        override fun createFromParcel(parcel: Parcel): DescribeIssue {
            return DescribeIssue(parcel)
        }

        override fun newArray(size: Int): Array<DescribeIssue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
