/*
 * A titled group of return-policy paragraphs with a flag for whether it should start expanded. It
 * is parceled as title, paragraph count, each paragraph as a nested Parcelable, then the flag as 0
 * or 1, and Creator reads the values back in exactly that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishReturnPolicyCollapsibleSection(
    val title: String,
    val paragraphs: List<WishReturnPolicyParagraphNode>,
    val shouldExpand: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(title)
        writeInt(paragraphs.size)
        paragraphs.forEach { writeParcelable(it, flags) }
        writeInt(if (shouldExpand) 1 else 0)
    }

    class Creator : Parcelable.Creator<WishReturnPolicyCollapsibleSection> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            WishReturnPolicyCollapsibleSection(
                title = readString()!!,
                paragraphs = List(readInt()) {
                    readParcelable<WishReturnPolicyParagraphNode>(
                        WishReturnPolicyCollapsibleSection::class.java.classLoader
                    )
                } as List<WishReturnPolicyParagraphNode>,
                shouldExpand = readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WishReturnPolicyCollapsibleSection>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishReturnPolicyCollapsibleSection> = Creator()
    }
}
