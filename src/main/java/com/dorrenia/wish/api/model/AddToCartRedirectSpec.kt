/*
 * Carries a single redirect-after-add-to-cart flag and moves it through an Android Parcel as one
 * int.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AddToCartRedirectSpec(
    val shouldRedirect: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // true is written as 1 and false as 0; the reader counts any nonzero int as true.
        dest.writeInt(if (shouldRedirect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddToCartRedirectSpec> {
            override fun createFromParcel(parcel: Parcel): AddToCartRedirectSpec {
                return AddToCartRedirectSpec(
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AddToCartRedirectSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

}
