/*
 * Carries the free and flat-rate shipping data for the cart and checkout screens, and can check
 * whether the shipping options now selected in a cart still reach the price threshold.
 * writeToParcel and CREATOR.createFromParcel must stay in step. Each nullable object, map or
 * number is written as an int flag (0 for null, 1 for present), followed by its payload when
 * present. The reader takes the fields back in exactly the same order, so reordering or adding a
 * field on one side only shifts every later read.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class FreeAndFlatRateShippingSpec(
    val isFlatRateApplied: Boolean,
    val cartProgressViewSpec: InfoProgressSpec?,
    val checkoutProgressViewSpec: InfoProgressSpec?,
    val modalDeeplink: String?,
    val eligibleItemPriceMap: Map<String, Double>?,
    val itemPriceThreshold: Double?,
    val shipToStoreShippingOptionsTelviDorSpec: TelviDorSpec?,
    val expressShippingOptionsTelviDorSpec: TelviDorSpec?,
) : Parcelable {

    /**
     * Returns false when the map or the threshold is null. Otherwise it sums the mapped price of
     * every selected option across all items, and a key missing from the map adds 0. Example: two
     * selected options mapped to 4.0 and 6.5 with threshold 10.0 give 10.5 >= 10.0, so the result
     * is true. An empty list totals 0.
     */
    fun isFlatRateStillApplied(items: List<WishCartItem>): Boolean {
        val map = eligibleItemPriceMap ?: return false
        val threshold = itemPriceThreshold ?: return false
        var total = 0.0
        items.forEach {
            val shippingOptions = it.shippingOptions
            if (shippingOptions != null) {
                for (option in shippingOptions) {
                    if (option.isSelected) {
                        // Keys join productId, variationId and optionId with underscores, so
                        // eligibleItemPriceMap keys must use this same format.
                        val key = "${it.productId}_${it.variationId}_${option.optionId}"
                        total += map[key] ?: 0.0
                    }
                }
            }
        }
        return total >= threshold
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isFlatRateApplied) 1 else 0)
        if (cartProgressViewSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartProgressViewSpec.writeToParcel(dest, flags)
        }
        if (checkoutProgressViewSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checkoutProgressViewSpec.writeToParcel(dest, flags)
        }
        // writeString has no presence flag of its own because Parcel encodes null strings itself.
        dest.writeString(modalDeeplink)
        val priceMap = eligibleItemPriceMap
        if (priceMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the pairs so the reader knows how many key/value pairs to
            // loop over.
            dest.writeInt(priceMap.size)
            priceMap.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeDouble(value)
            }
        }
        val priceThreshold = itemPriceThreshold
        if (priceThreshold == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceThreshold)
        }
        if (shipToStoreShippingOptionsTelviDorSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shipToStoreShippingOptionsTelviDorSpec.writeToParcel(dest, flags)
        }
        if (expressShippingOptionsTelviDorSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expressShippingOptionsTelviDorSpec.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FreeAndFlatRateShippingSpec> {
        override fun createFromParcel(parcel: Parcel): FreeAndFlatRateShippingSpec =
            FreeAndFlatRateShippingSpec(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else InfoProgressSpec.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InfoProgressSpec.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null as Map<String, Double>?
                } else {
                    val len = parcel.readInt()
                    // LinkedHashMap keeps the pairs in written order. Keys are typed nullable
                    // because readString can return null, and the map is then cast without a
                    // check.
                    val map = LinkedHashMap<String?, Double>(len)
                    for (i in 0 until len) {
                        map[parcel.readString()] = parcel.readDouble()
                    }
                    @Suppress("UNCHECKED_CAST")
                    (map as Map<String, Double>)
                },
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else TelviDorSpec.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TelviDorSpec.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<FreeAndFlatRateShippingSpec?> = arrayOfNulls(size)
    }
}
