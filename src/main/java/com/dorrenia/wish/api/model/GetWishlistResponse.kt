/*
 * Holds one page of wishlists with the offset for the next request, an end-of-list flag and an
 * optional profile page spec, and converts it to and from an Android Parcel.
 * Creator.createFromParcel must read in the order writeToParcel writes: offset, flag as an int,
 * wishlist count and wishlists, then a presence int and the profile spec.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class GetWishlistResponse(
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val wishlists: List<WishWishlist>,
    val profilePageSpec: ProfilePageSpec?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nextOffset)
        dest.writeInt(if (noMoreItems) 1 else 0)
        dest.writeInt(wishlists.size)
        for (value in wishlists) {
            dest.writeParcelable(value, flags)
        }
        // A leading 0 marks a null spec and a 1 a present one, which tells the reader whether to
        // call ProfilePageSpec.CREATOR.
        if (profilePageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            profilePageSpec.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<GetWishlistResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GetWishlistResponse {
            val nextOffset: Int = parcel.readInt()
            val noMoreItems = parcel.readInt() != 0
            val wishlistCount: Int = parcel.readInt()
            // Elements are read without null checks, as they were written
            val wishlists: MutableList<WishWishlist?> = ArrayList<WishWishlist?>(wishlistCount)
            var index: Int = 0
            while (index < wishlistCount) {
                // Each wishlist was written with writeParcelable, so readParcelable needs a class
                // loader to resolve the class it recorded.
                wishlists.add(parcel.readParcelable(GetWishlistResponse::class.java.classLoader))
                ++index
            }
            val profilePageSpec: ProfilePageSpec?
            if (parcel.readInt() == 0) {
                profilePageSpec = null
            } else {
                profilePageSpec = ProfilePageSpec.CREATOR.createFromParcel(parcel)
            }
            // The unchecked cast retypes the list of nullable elements as non-null without
            // checking any element.
            return GetWishlistResponse(nextOffset, noMoreItems, wishlists as List<WishWishlist>, profilePageSpec)
        }

        override fun newArray(size: Int): Array<GetWishlistResponse?> {
            return arrayOfNulls<GetWishlistResponse>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetWishlistResponse> = Creator()
    }
}
