/*
 * Holds one page of ratings with its paging cursor, an end-of-list flag and the tab filter, and
 * makes it Parcelable by hand. writeToParcel writes the fields in a fixed order and
 * RatingPageCreator reads them back in that same order, so the two must change together. The list
 * is written as a count followed by each item, which lets the reader know how many items to read.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishRating

data class RatingPage(
    val nextOffsetId: String,
    val noMoreItems: Boolean,
    val items: List<WishRating>,
    val tabInfo: WishFilter,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nextOffsetId)
        dest.writeInt(if (noMoreItems) 1 else 0)
        // The size goes first so createFromParcel knows how many entries follow, e.g. two ratings
        // are written as 2 and then two parcelables.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        dest.writeParcelable(tabInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UgcVideoContestVideosResponse(nextOffsetId=" + nextOffsetId + ", noMoreItems=" + noMoreItems +
            ", items=" + items + ", tabInfo=" + tabInfo + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingPage> = RatingPageCreator()
    }

    class RatingPageCreator : Parcelable.Creator<RatingPage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RatingPage {
            // readString()!! relies on writeToParcel having written the non-null nextOffsetId
            // first.
            return RatingPage(
                nextOffsetId = parcel.readString()!!,
                noMoreItems = parcel.readInt() != 0,
                items =
                    parcel.readInt().let { size ->
                        ArrayList<WishRating?>(size).apply {
                            for (i in 0 until size) {
                                // Each item is read with this class's class loader; a null read is
                                // still added, since the list is built as nullable and only cast
                                // at the end.
                                add(parcel.readParcelable<WishRating>(RatingPage::class.java.classLoader))
                            }
                        }
                    } as List<WishRating>,
                tabInfo =
                    parcel.readParcelable<WishFilter>(
                        RatingPage::class.java.classLoader,
                    )!!,
            )
        }

        override fun newArray(size: Int): Array<RatingPage?> {
            return arrayOfNulls(size)
        }
    }
}
