/*
 * Wraps a list of image URL strings so it can be passed through a Parcel as a Parcelable.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ProductExtraImages(
    val imageUrls: List<String>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(imageUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductExtraImages> {
        override fun createFromParcel(parcel: Parcel): ProductExtraImages {
            return ProductExtraImages(
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ProductExtraImages?> {
            return arrayOfNulls(size)
        }
    }
}
