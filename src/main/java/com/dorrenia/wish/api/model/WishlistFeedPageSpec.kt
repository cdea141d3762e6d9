package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a wishlist's product page may show: the annotation edit icon, product photos, and the
 * referral spec whose tooltip the page offers.
 */
data class WishlistFeedPageSpec(
    val shouldShowEditAnnotationIcon: Boolean,
    val isWishlistProductPhotoEnabled: Boolean,
    val welveLiaSpec: WelveLiaSpec?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (shouldShowEditAnnotationIcon) 1 else 0)
        dest.writeInt(if (isWishlistProductPhotoEnabled) 1 else 0)
        dest.writeParcelable(welveLiaSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistFeedPageSpec> = object : Parcelable.Creator<WishlistFeedPageSpec> {
            override fun createFromParcel(parcel: Parcel) = WishlistFeedPageSpec(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(WelveLiaSpec::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<WishlistFeedPageSpec?> = arrayOfNulls(size)
        }
    }
}
