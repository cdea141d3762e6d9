/*
 * Carries a titled list of products plus display flags, tile size and event ids across Android
 * Parcel boundaries. A Parcel holds no field names, so writeToParcel and the nested Creator must
 * walk the same sequence: product count, each product, two booleans as ints, then the four ints in
 * declaration order. Reordering one side shifts every later read.
 */
package com.dorrenia.wish.api.model.payments

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishProduct

data class CartReplacementProductsSpec(
    val title: String,
    val products: List<WishProduct>,
    val showViewButton: Boolean = false,
    val collapsible: Boolean = false,
    val tileWidth: Int,
    val tileHeight: Int,
    val impressionEvent: Int,
    val clickExpandButton: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartReplacementProductsSpec> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count tells the reader how many readParcelable calls to make; for two products the
        // parcel holds 2 followed by the two products.
        dest.writeInt(products.size)
        products.forEach { product -> dest.writeParcelable(product, flags) }
        // Booleans travel as ints: true writes 1, and the reader maps any non-zero value back to
        // true.
        dest.writeInt(if (showViewButton) 0x01 else 0x00)
        dest.writeInt(if (collapsible) 0x01 else 0x00)
        dest.writeInt(tileWidth)
        dest.writeInt(tileHeight)
        dest.writeInt(impressionEvent)
        dest.writeInt(clickExpandButton)
    }

    class Creator : Parcelable.Creator<CartReplacementProductsSpec> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CartReplacementProductsSpec {
            val title = parcel.readString()!!
            // readParcelable may return null, so the list is built with nullable elements and
            // handed over by an unchecked cast, which the @Suppress above silences.
            val products = mutableListOf<WishProduct?>()
            repeat(parcel.readInt()) {
                products.add(parcel.readParcelable<WishProduct>(CartReplacementProductsSpec::class.java.classLoader))
            }
            val showViewButton = parcel.readInt() != 0
            val collapsible = parcel.readInt() != 0
            val tileWidth = parcel.readInt()
            val tileHeight = parcel.readInt()
            val impressionEvent = parcel.readInt()
            val clickExpand = parcel.readInt()
            return CartReplacementProductsSpec(
                title = title,
                products = products as List<WishProduct>,
                showViewButton = showViewButton,
                collapsible = collapsible,
                tileWidth = tileWidth,
                tileHeight = tileHeight,
                impressionEvent = impressionEvent,
                clickExpandButton = clickExpand,
            )
        }

        override fun newArray(size: Int): Array<CartReplacementProductsSpec?> {
            return arrayOfNulls(size)
        }
    }
}
