/*
 * Holds a list of feed strip items plus an optional impression id, and parcels them in this order:
 * the item count, each item inline, then the flagged id.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class NavFeedStripSpec(
    val items: List<NavFeedStripItemSpec>,
    val impressionEventId: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach {
            // Items are written without a class header, which matches the reader's direct
            // NavFeedStripItemSpec.CREATOR call.
            it.writeToParcel(dest, flags)
        }
        // A missing id is written as a single 0; otherwise a 1 flag precedes the value.
        dest.writeInt(
            if (impressionEventId == null) 0 else {
                // This block runs before the outer writeInt, so a present id of 7 writes 1 and
                // then 7, while null writes only 0.
                dest.writeInt(1)
                impressionEventId
            }
        )
    }

    class Creator : Parcelable.Creator<NavFeedStripSpec> {
        override fun createFromParcel(parcel: Parcel): NavFeedStripSpec {
            val items = mutableListOf<NavFeedStripItemSpec>()
            repeat(parcel.readInt()) {
                items.add(NavFeedStripItemSpec.CREATOR.createFromParcel(parcel))
            }
            val impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            return NavFeedStripSpec(items, impressionEventId)
        }

        override fun newArray(size: Int): Array<NavFeedStripSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavFeedStripSpec> = Creator()
    }
}
