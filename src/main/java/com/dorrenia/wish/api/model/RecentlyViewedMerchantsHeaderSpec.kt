/*
 * Bundles a header title, a merchant list and a products title for passing through Parcels.
 * Writing and reading walk the same sequence of title, merchant count, each merchant, then
 * products title, so the two methods must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class RecentlyViewedMerchantsHeaderSpec(
    val title: WishTextViewSpec,
    val merchants: List<WishMerchant> = listOf(),
    val productsTitle: WishTextViewSpec,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        // The count prefix tells the reader how many merchants follow. With two merchants the
        // stream is title, 2, first, second, productsTitle.
        dest.writeInt(merchants.size)
        merchants.forEach {
            dest.writeParcelable(it, flags)
        }

        dest.writeParcelable(productsTitle, flags)
    }

    companion object CREATOR : Parcelable.Creator<RecentlyViewedMerchantsHeaderSpec> {
        override fun createFromParcel(parcel: Parcel): RecentlyViewedMerchantsHeaderSpec {
            return RecentlyViewedMerchantsHeaderSpec(
                title = parcel.readParcelable(RecentlyViewedMerchantsHeaderSpec::class.java.classLoader)!!,
                merchants = mutableListOf<WishMerchant>().apply {
                    // The range end is evaluated once, so the count is read before any merchant.
                    // An empty list reads 0 and adds nothing.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readParcelable(RecentlyViewedMerchantsHeaderSpec::class.java.classLoader)!!)
                    }
                },
                productsTitle = parcel.readParcelable(RecentlyViewedMerchantsHeaderSpec::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RecentlyViewedMerchantsHeaderSpec?> {
            return arrayOfNulls(size)
        }
    }
}
