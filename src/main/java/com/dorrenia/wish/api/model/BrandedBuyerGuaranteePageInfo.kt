/*
 * Carries a guarantee page's title, subtitle, header image and item list through a Parcel. The
 * three strings go first, then the item count, then each item's fields; createFromParcel reads
 * them back in exactly that order, so both methods must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BrandedBuyerGuaranteePageInfo(
    val title: String,
    val subtitle: String,
    val headerImg: String,
    val pageItems: List<PageItemHolder>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(headerImg)
        dest.writeInt(pageItems.size)
        // Items are written inline without class names, so createFromParcel rebuilds each one with
        // PageItemHolder.CREATOR instead of readParcelable.
        pageItems.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BrandedBuyerGuaranteePageInfo> {
        override fun createFromParcel(parcel: Parcel): BrandedBuyerGuaranteePageInfo {
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val headerImg = parcel.readString()!!
            // The count read here sets how many items follow in the Parcel; with zero the loop is
            // skipped and pageItems is empty.
            val pageItemsSize = parcel.readInt()
            val pageItems = ArrayList<PageItemHolder>(pageItemsSize)
            for (index in 0 until pageItemsSize) {
                pageItems.add(PageItemHolder.CREATOR.createFromParcel(parcel))
            }
            return BrandedBuyerGuaranteePageInfo(
                title = title,
                subtitle = subtitle,
                headerImg = headerImg,
                pageItems = pageItems,
            )
        }

        override fun newArray(size: Int): Array<BrandedBuyerGuaranteePageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
