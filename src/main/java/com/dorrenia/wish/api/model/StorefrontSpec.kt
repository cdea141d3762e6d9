/*
 * Pairs a merchant store with its product rows and copies both into and out of a Parcel. The store
 * is written inline, then the row count, then each row. createFromParcel reads them back in that
 * same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class StorefrontSpec(
    val merchantStore: MerchantStoreSpec,
    val merchantFeeds: List<WishProductRow>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The store is written inline with no null flag, so the reader always expects it first.
        merchantStore.writeToParcel(dest, flags)
        dest.writeInt(merchantFeeds.size)
        for (merchantFeed in merchantFeeds) {
            merchantFeed.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StorefrontSpec> {
        override fun createFromParcel(parcel: Parcel): StorefrontSpec {
            val merchantStore = MerchantStoreSpec.CREATOR.createFromParcel(parcel)
            // The count read here sizes the list and sets how many rows to read. A count of 0
            // gives an empty list.
            val merchantFeedsSize = parcel.readInt()
            val merchantFeeds = ArrayList<WishProductRow>(merchantFeedsSize)
            for (i in 0 until merchantFeedsSize) {
                merchantFeeds.add(WishProductRow.CREATOR.createFromParcel(parcel))
            }
            return StorefrontSpec(merchantStore, merchantFeeds)
        }

        override fun newArray(size: Int): Array<StorefrontSpec?> {
            return arrayOfNulls(size)
        }
    }
}
