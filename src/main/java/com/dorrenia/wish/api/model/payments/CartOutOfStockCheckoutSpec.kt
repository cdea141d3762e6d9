/*
 * Holds a title, a description, button labels, product and variation id lists, up to two image
 * URLs and extra text, and copies them to and from a Parcel. The Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.dorrenia.wish.api.model.payments

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class CartOutOfStockCheckoutSpec(
    val title: String,
    val description: String,
    val yesButtonText: String?,
    val noButtonText: String?,
    val productIds: List<String>,
    val variationIds: List<String>,
    val imageUrlFirst: String,
    val imageUrlSecond: String?,
    val itemMoreText: String?
) : Parcelable {

    /**
     * Nullable strings pass through exactly as written, while each !! throws if a required string
     * or list comes back null.
     */
    constructor(pp: Parcel) : this(
        title = pp.readString()!!,
        description = pp.readString()!!,
        yesButtonText = pp.readString(),
        noButtonText = pp.readString(),
        productIds = pp.createStringArrayList()!!,
        variationIds = pp.createStringArrayList()!!,
        imageUrlFirst = pp.readString()!!,
        imageUrlSecond = pp.readString(),
        itemMoreText = pp.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(pc: Parcel, flags: Int) {
        pc.writeString(title)
        pc.writeString(description)
        pc.writeString(yesButtonText)
        pc.writeString(noButtonText)
        // Each list is written as a count followed by its strings, so an empty list reads back as
        // an empty ArrayList rather than null.
        pc.writeStringList(productIds)
        pc.writeStringList(variationIds)
        pc.writeString(imageUrlFirst)
        pc.writeString(imageUrlSecond)
        pc.writeString(itemMoreText)
    }

    companion object CREATOR : Creator<CartOutOfStockCheckoutSpec> {
        override fun createFromParcel(pp: Parcel): CartOutOfStockCheckoutSpec {
            return CartOutOfStockCheckoutSpec(pp)
        }
        override fun newArray(size: Int): Array<CartOutOfStockCheckoutSpec?> {
            return arrayOfNulls(size)
        }
    }
}
