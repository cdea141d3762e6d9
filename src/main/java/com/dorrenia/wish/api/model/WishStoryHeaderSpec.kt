/*
 * Carries a header title and an ordered list of story sets across Android Parcel boundaries,
 * writing the count, then each set's own parcel form, then the title. The creator reads back in
 * exactly that order, so writeToParcel and createFromParcel must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishStoryHeaderSpec(
    var wishStories: List<WishStorySet> = emptyList(),
    val headerTitle: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(wishStories.size)
        for (wishStorySet in wishStories) {
            wishStorySet.writeToParcel(parcel, i)
        }
        parcel.writeString(headerTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishStoryHeaderSpec> = object : Parcelable.Creator<WishStoryHeaderSpec> {
            override fun createFromParcel(parcel: Parcel): WishStoryHeaderSpec {
                val wishStoriesList = mutableListOf<WishStorySet>()
                // The count written first bounds the loop; a count of zero yields an empty list
                // and the title is read next.
                val size = parcel.readInt()
                repeat(size){
                    wishStoriesList += WishStorySet.CREATOR.createFromParcel(parcel)
                }
                return WishStoryHeaderSpec(wishStoriesList,parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<WishStoryHeaderSpec?> {
                return arrayOfNulls(i)
            }
        }
    }
}
