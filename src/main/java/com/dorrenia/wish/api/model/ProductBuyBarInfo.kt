/*
 * Bundles the products and feed source for a product buy bar so they can pass through a Parcel.
 * Both product fields are nullable Parcelables written with writeParcelable, the source travels as
 * its enum name, and the flag as an int.
 */
package com.dorrenia.wish.api.model

import app.cart.modal.FeedSource
import android.os.Parcel
import android.os.Parcelable

data class ProductBuyBarInfo(
    val initialWishProduct: InitialWishProduct?,
    val wishProduct: WishProduct?,
    val source: FeedSource,
    val isBuyAgain: Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeParcelable(initialWishProduct, flags)
        writeParcelable(wishProduct, flags)
        writeString(source.name)
        writeInt(if (isBuyAgain) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductBuyBarInfo> {
        override fun createFromParcel(parcel: Parcel) = ProductBuyBarInfo(
            initialWishProduct = parcel.readParcelable(ProductBuyBarInfo::class.java.classLoader),
            wishProduct = parcel.readParcelable(ProductBuyBarInfo::class.java.classLoader),
            source = FeedSource.valueOf(parcel.readString()!!),
            isBuyAgain = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ProductBuyBarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
