/*
 * Models one checkout grouping of shipments, shipping options and display specs, and acts as a
 * cart row of type ReviewGrouping. At construction it flattens every shipment's items into one
 * list, from which a cached string map of product ids, variation ids and group type is built on
 * first access. Parceling writes fields in a fixed order, with int flags for nullable fields and
 * size prefixes for lists, and Creator must read them back in exactly that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import app.cart.view.CartHolder
import app.cart.view.CartRowType

data class CheckoutGrouping(
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val progressSpec: InfoProgressSpec? = null,
    val shippingOptions: List<WishShippingOption> = emptyList(),
    val shipments: List<Shipment> = emptyList(),
    val type: GroupingType? = GroupingType.FLAT_RATE_SHIPPING,
    val checkoutInfoBannerSpec: IconedBannerSpec? = null
) : Parcelable, CartHolder {

    /**
     * Fixed at construction; a null type gives false, while the default type makes a grouping
     * built without one count as flat rate.
     */
    val isFRSGroup: Boolean = type == GroupingType.FLAT_RATE_SHIPPING

    val allItemsInTheGroup: List<GroupingItem>

    /**
     * Items are appended in shipment order, so an empty shipments list yields an empty item list.
     */
    init {
        val items = ArrayList<GroupingItem>()
        shipments.forEach { shipment -> items.addAll(shipment.items) }
        allItemsInTheGroup = items
    }

    override val cartHolderType: CartRowType
        get() = CartRowType.ReviewGrouping

    // Each item's extra info is a (product id, variation id) pair
    private val extraInfoDelegate = lazy {
        // For pairs (p1, v1) and (p2, v2), product_ids becomes "p1, p2" and variation_ids "v1,
        // v2"; a null type turns group_type into the text "null".
        val (productIds, variationIds) = allItemsInTheGroup
            .map { it.extraInfo }
            .unzip()
        mapOf(
            "product_ids" to productIds.joinToString(),
            "variation_ids" to variationIds.joinToString(),
            "group_type" to type?.value.toString()
        )
    }

    /**
     * Built once on first read and reused afterwards.
     */
    val extraInfo: Map<String, String> by extraInfoDelegate

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        // Nullable fields carry a flag, 0 for null and 1 for present, which Creator reads before
        // deciding whether to read the object.
        if (progressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progressSpec.writeToParcel(dest, flags)
        }

        // Each list is written as its size followed by its elements; n is reused for both lists.
        var n = shippingOptions.size
        dest.writeInt(n)
        for (i in 0 until n) {
            shippingOptions[i].writeToParcel(dest, flags)
        }
        n = shipments.size
        dest.writeInt(n)
        for (i in 0 until n) {
            shipments[i].writeToParcel(dest, flags)
        }

        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by enum name; valueOf in Creator throws if that name is not a current
            // constant.
            dest.writeString(type.name)
        }

        if (checkoutInfoBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checkoutInfoBannerSpec.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutGrouping> = Creator()
    }

    class Creator : Parcelable.Creator<CheckoutGrouping> {
        override fun createFromParcel(parcel: Parcel): CheckoutGrouping {
            // These mirror writeParcelable, which handles null values itself, so no flag is needed
            // for title and subtitle.
            val title = parcel.readParcelable<WishTextViewSpec>(CheckoutGrouping::class.java.classLoader)
            val subtitle = parcel.readParcelable<WishTextViewSpec>(CheckoutGrouping::class.java.classLoader)

            val progressSpecNotNull = parcel.readInt()
            val progressSpec = when {
                progressSpecNotNull == 0 -> null
                else -> InfoProgressSpec.CREATOR.createFromParcel(parcel)
            }

            val shippingOptionsSize = parcel.readInt()
            // List(size) calls the creator size times in order, consuming consecutive elements
            // from the parcel.
            val shippingOptions = List(shippingOptionsSize) {
                WishShippingOption.CREATOR.createFromParcel(parcel)
            }

            val shipmentsSize = parcel.readInt()
            val shipments = List(shipmentsSize) { Shipment.CREATOR.createFromParcel(parcel) }

            val typeNotNull = parcel.readInt()
            val type = when {
                typeNotNull == 0 -> null
                else -> GroupingType.valueOf(parcel.readString()!!)
            }
            val checkoutInfoBannerSpecsNotNull = parcel.readInt()
            val checkoutInfoBannerSpec = when {
                checkoutInfoBannerSpecsNotNull == 0 -> null
                else -> IconedBannerSpec.CREATOR.createFromParcel(parcel)
            }

            return CheckoutGrouping(
                title,
                subtitle,
                progressSpec,
                shippingOptions,
                shipments,
                type,
                checkoutInfoBannerSpec
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CheckoutGrouping>(size)
    }
}
