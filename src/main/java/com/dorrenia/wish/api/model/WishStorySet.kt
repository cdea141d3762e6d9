/*
 * Groups named stories with a seen flag and serializes them as name, story count, each story's own
 * parcel form, then the flag. Reading mirrors that order, and because stories are written inline
 * with no per-item markers, the count is what tells the reader where the flag begins.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishStorySet(
    val storiesName: String = "",
    val stories: List<WishStory> = emptyList(),
    var userSeenSet: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(storiesName)
        parcel.writeInt(stories.size)
        for (wishStory in stories) {
            wishStory.writeToParcel(parcel, i)
        }
        // The flag is stored as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (userSeenSet) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<WishStorySet> = object : Parcelable.Creator<WishStorySet> {
            override fun createFromParcel(parcel: Parcel): WishStorySet {
                val storiesName = parcel.readString()!!
                val storiesList = mutableListOf<WishStory>()
                val size = parcel.readInt()
                repeat(size){
                    storiesList.add(WishStory.CREATOR.createFromParcel(parcel))
                }
                return WishStorySet(
                    storiesName,
                    storiesList,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(i: Int): Array<WishStorySet?> {
                return arrayOfNulls(i)
            }
        }
    }
}
