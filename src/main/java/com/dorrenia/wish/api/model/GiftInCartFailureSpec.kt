/*
 * Holds three optional strings, a product id, a variation id and an image URL, and converts them
 * to and from an Android Parcel in that fixed order. Each string may be null, because Parcel
 * strings carry their own null marker. createFromParcel must read them in the same order they were
 * written.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class GiftInCartFailureSpec(
    val productId: String?,
    val variationId: String?,
    val imageUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(variationId)
        dest.writeString(imageUrl)
    }

    class Creator : Parcelable.Creator<GiftInCartFailureSpec> {
        override fun createFromParcel(parcel: Parcel): GiftInCartFailureSpec {
            return GiftInCartFailureSpec(
                productId = parcel.readString(),
                variationId = parcel.readString(),
                imageUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GiftInCartFailureSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInCartFailureSpec> = Creator()
    }
}
