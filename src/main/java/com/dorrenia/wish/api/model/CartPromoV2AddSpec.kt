/*
 * Holds optional title and subtitle text specs and moves them through an Android Parcel, reading
 * them back in the order they were written.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartPromoV2AddSpec(
    val titleTextSpec: WishTextViewSpec? = null,
    val subtitleTextSpec: WishTextViewSpec? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each spec is written as a nested parcelable, even when it is null, and createFromParcel
        // reads them in this same order: title, then subtitle.
        parcel.writeParcelable(titleTextSpec, flags)
        parcel.writeParcelable(subtitleTextSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<CartPromoV2AddSpec> {
        /**
         * Each read uses this class's loader to resolve the spec type, and a null that was written
         * comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): CartPromoV2AddSpec {
            return CartPromoV2AddSpec(
                parcel.readParcelable(CartPromoV2AddSpec::class.java.classLoader),
                parcel.readParcelable(CartPromoV2AddSpec::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<out CartPromoV2AddSpec?> {
            return arrayOfNulls(size)
        }
    }
}
