/*
 * Carries an optional list of pickup locations across a Parcel. The parcel holds a presence flag,
 * then, when the list exists, a count and each location written inline, and CREATOR reads the same
 * layout. This keeps a null list and an empty list distinct after a round trip.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BrowseByStoreRow(
        val stores: List<WishBluePickupLocation>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0; an empty list writes 1 then a count of 0.
        if (stores == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stores.size)
            // Stores go inline without class names, so reading must use
            // WishBluePickupLocation.CREATOR directly.
            stores.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrowseByStoreRow> {
            override fun createFromParcel(parcel: Parcel): BrowseByStoreRow {
                var stores: MutableList<WishBluePickupLocation>? = null
                // If the flag is zero, stores stays null and no count is read.
                if (parcel.readInt() != 0) {
                    val numStores = parcel.readInt()
                    stores = mutableListOf<WishBluePickupLocation>().apply {
                        for (i in 0 until numStores) {
                            val store = WishBluePickupLocation.CREATOR.createFromParcel(parcel)
                            add(store)
                        }
                    }
                }
                return BrowseByStoreRow(stores = stores)
            }

            override fun newArray(size: Int) = arrayOfNulls<BrowseByStoreRow>(size)
        }
    }

}
