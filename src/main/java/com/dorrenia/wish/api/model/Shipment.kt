/*
 * Groups items with their shipping options and titles, and derives a map of the items' product and
 * variation ids. Parcelling writes the title, the subtitle, a 0/1 flag for the option list, its
 * size and options, and then the item count and items. createFromParcel must read in exactly that
 * order. Options and items go through their own writeToParcel with no per-element null marker and
 * are read back through their CREATOR.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class Shipment(
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val shippingOptions: List<WishShippingOption>? = listOf(),
    val items: List<GroupingItem> = listOf(),
) : Parcelable {

    // Product and variation ids of all items, each joined into one string
    val extraInfo: Map<String, String> by lazy {
        // Each item's extraInfo is a pair that gets split into two lists. Items with (p1, v1) and
        // (p2, v2) give "p1, p2" and "v1, v2", and no items give two empty strings. The map is not
        // parcelled and is rebuilt lazily from items after a read.
        val (productIds, variationIds) = items.map { it.extraInfo }.unzip()
        mapOf(
            "product_ids" to productIds.joinToString(),
            "variation_ids" to variationIds.joinToString(),
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeParcelable(title, flags)
        writeParcelable(subtitle, flags)
        if (shippingOptions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(shippingOptions.size)
            for (option in shippingOptions) {
                option.writeToParcel(dest, flags)
            }
        }
        writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Shipment> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Shipment(
                title = readParcelable(Shipment::class.java.classLoader),
                subtitle = readParcelable(Shipment::class.java.classLoader),
                shippingOptions = if (readInt() == 0) {
                    null
                } else {
                    val numOptions = readInt()
                    val options = arrayListOf<WishShippingOption>()
                    for (index in 0 until numOptions) {
                        options += WishShippingOption.CREATOR.createFromParcel(this)
                    }
                    options
                },
                items = buildList {
                    for (index in 0 until readInt()) {
                        add(GroupingItem.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Shipment>(size)
    }
}
