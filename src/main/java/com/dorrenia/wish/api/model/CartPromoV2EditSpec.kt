/*
 * Holds optional title, subtitle and action button text specs and moves them through an Android
 * Parcel. Writing and reading follow the same fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartPromoV2EditSpec(
    val titleTextSpec: WishTextViewSpec? = null,
    val subtitleTextSpec: WishTextViewSpec? = null,
    val actionButtonTextSpec: WishTextViewSpec? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The specs are written as title, subtitle, then action button. The parcel carries no
        // names, so createFromParcel depends on this order and reordering either side swaps the
        // fields.
        parcel.writeParcelable(titleTextSpec, flags)
        parcel.writeParcelable(subtitleTextSpec, flags)
        parcel.writeParcelable(actionButtonTextSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<CartPromoV2EditSpec> {
        /**
         * The constructor arguments are read positionally with this class's loader, and a null
         * that was written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): CartPromoV2EditSpec {
            return CartPromoV2EditSpec(
                parcel.readParcelable(CartPromoV2EditSpec::class.java.classLoader),
                parcel.readParcelable(CartPromoV2EditSpec::class.java.classLoader),
                parcel.readParcelable(CartPromoV2EditSpec::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<out CartPromoV2EditSpec?> {
            return arrayOfNulls(size)
        }
    }
}
