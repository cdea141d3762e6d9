/*
 * Holds one cart row that groups items under an optional title, subtitle, progress spec, "view
 * all" text and info banner, and reports CartRowType.CartGrouping to the cart views. It is passed
 * between components through a Parcel. writeToParcel and Creator.createFromParcel must read and
 * write the fields in the same order. Nullable specs and the type are preceded by a 0/1 presence
 * flag, and the items are preceded by their count.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType

data class CartGrouping(
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val progressSpec: InfoProgressSpec? = null,
    val viewAllTextSpec: WishTextViewSpec? = null,
    val items: List<GroupingItem> = emptyList(),
    val type: GroupingType? = GroupingType.FLAT_RATE_SHIPPING,
    val cartInfoBannerSpec: IconedBannerSpec? = null,
    val isSaveForLaterEnhancement: Boolean = false,
) : Parcelable,
    CartHolder {
    /**
     * Computed once at construction. It is true only for FLAT_RATE_SHIPPING, so a null type gives
     * false.
     */
    val isFRSGroup = type == GroupingType.FLAT_RATE_SHIPPING

    // Product and variation ids of all items, joined, plus the numeric group type.
    val extraInfo: Map<String, String> by lazy {
        // Each item's extraInfo is a pair, and unzip splits the pairs into one list of product ids
        // and one list of variation ids, in item order.
        val (productIds, variationIds) = items.map { it.extraInfo }.unzip()
        mapOf(
            "product_ids" to productIds.joinToString(),
            "variation_ids" to variationIds.joinToString(),
            "group_type" to type?.value.toString()
        )
    }

    override val cartHolderType: CartRowType
        get() = CartRowType.CartGrouping

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        // The flag tells createFromParcel whether to call InfoProgressSpec.CREATOR or to return
        // null.
        if (progressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progressSpec.writeToParcel(dest, flags)
        }
        dest.writeParcelable(viewAllTextSpec, flags)
        // The count lets the reader repeat GroupingItem.CREATOR exactly that many times. For
        // example, 3 is followed by three items.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name and restored with valueOf, so a name the enum lacks makes
            // the read throw.
            dest.writeString(type.name)
        }
        if (cartInfoBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartInfoBannerSpec.writeToParcel(dest, flags)
        }
        // The Boolean is written as an Int, and any nonzero value reads back as true.
        dest.writeInt(if (isSaveForLaterEnhancement) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every read here must match the position of its write in writeToParcel. A change in one order
     * shifts every later field.
     */
    class Creator : Parcelable.Creator<CartGrouping> {
        override fun createFromParcel(parcel: Parcel): CartGrouping {
            return CartGrouping(
                parcel.readParcelable(CartGrouping::class.java.classLoader),
                parcel.readParcelable(CartGrouping::class.java.classLoader),
                if (parcel.readInt() == 0) null else InfoProgressSpec.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(CartGrouping::class.java.classLoader),
                ArrayList<GroupingItem>().apply {
                    repeat(parcel.readInt()) {
                        add(GroupingItem.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else GroupingType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CartGrouping?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartGrouping> = Creator()
    }
}
