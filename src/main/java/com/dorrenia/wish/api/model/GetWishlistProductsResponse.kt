/*
 * Holds one page of wishlist products along with its paging state, page spec, per-product
 * annotations, wishlist metadata and delete-confirmation spec, and converts it to and from an
 * Android Parcel. writeToParcel and Creator.createFromParcel must walk the fields in exactly the
 * same order, because a Parcel carries no field names. The nullable nested specs and the
 * annotation map are preceded by an int, 0 for null and 1 for present. The items and
 * wishlistMetadata go through writeParcelable, which records their class and nullness itself.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.parcelize.parcelableCreator

data class GetWishlistProductsResponse(
    val items: List<WishProduct>,
    val wishlistFeedPageSpec: WishlistFeedPageSpec? = null,
    val offset: Int,
    val noMore: Boolean,
    val wishlistProductAnnotations: Map<String, WishlistProductAnnotation>? = null,
    val wishlistMetadata: WishWishlist? = null,
    val shouldShowAnnotationTooltip: Boolean = false,
    val wishlistDeleteItemConfirmationModalSpec: WishlistDeleteItemConfirmationModalSpec? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, two items, no page spec, offset 20 and more pages to come are written as 2,
     * item, item, 0, 20, 0, followed by the remaining fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (value in items) {
            dest.writeParcelable(value, flags)
        }
        if (wishlistFeedPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wishlistFeedPageSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(offset)
        dest.writeInt(if (noMore) 1 else 0)
        if (wishlistProductAnnotations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The entry count comes after the presence flag so the reader knows how many key and
            // annotation pairs to read; entries go out in the map's iteration order.
            dest.writeInt(wishlistProductAnnotations.size)
            for ((key, value) in wishlistProductAnnotations) {
                dest.writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
        dest.writeParcelable(wishlistMetadata, flags)
        dest.writeInt(if (shouldShowAnnotationTooltip) 1 else 0)
        if (wishlistDeleteItemConfirmationModalSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wishlistDeleteItemConfirmationModalSpec.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<GetWishlistProductsResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GetWishlistProductsResponse {
            // Fields are read back in writeToParcel's order, and a single read out of step shifts
            // every later field.
            val itemCount: Int = parcel.readInt()
            // Elements are read without null checks, as they were written
            val items: MutableList<WishProduct?> = ArrayList<WishProduct?>(itemCount)
            var index = 0
            while (index < itemCount) {
                // This class's loader is passed so that readParcelable can resolve the product
                // class recorded in the parcel.
                items.add(parcel.readParcelable(GetWishlistProductsResponse::class.java.classLoader))
                ++index
            }
            val feedPageSpec: WishlistFeedPageSpec?
            feedPageSpec = if (parcel.readInt() == 0) null else WishlistFeedPageSpec.CREATOR.createFromParcel(
                parcel
            )
            val offset: Int = parcel.readInt()
            // Any non-zero int decodes as true, which matches the 1 written for true.
            val noMore = parcel.readInt() != 0
            var annotations: MutableMap<String?, WishlistProductAnnotation>? = null
            if (parcel.readInt() != 0) {
                val annotationCount: Int = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                annotations = LinkedHashMap<String?, WishlistProductAnnotation>(annotationCount)
                var annotationIndex = 0
                while (annotationIndex < annotationCount) {
                    val key: String? = parcel.readString()
                    // parcelableCreator finds the CREATOR of WishlistProductAnnotation, which
                    // pairs with the value.writeToParcel call on the write side.
                    annotations.put(key, parcelableCreator<WishlistProductAnnotation>().createFromParcel(parcel))
                    ++annotationIndex
                }
            }
            val wishlistMetadata: WishWishlist? =
                parcel.readParcelable(GetWishlistProductsResponse::class.java.classLoader) as WishWishlist?
            val shouldShowAnnotationTooltip = parcel.readInt() != 0
            val deleteConfirmationSpec: WishlistDeleteItemConfirmationModalSpec?
            deleteConfirmationSpec = if (parcel.readInt() == 0) null else WishlistDeleteItemConfirmationModalSpec.CREATOR.createFromParcel(
                parcel
            )
            // The unchecked casts only change the static types of the nullable-typed collections
            // built above, and no element or key is checked.
            return GetWishlistProductsResponse(
                items as List<WishProduct>,
                feedPageSpec,
                offset,
                noMore,
                annotations as Map<String, WishlistProductAnnotation>?,
                wishlistMetadata,
                shouldShowAnnotationTooltip,
                deleteConfirmationSpec
            )
        }

        override fun newArray(size: Int): Array<GetWishlistProductsResponse?> {
            return arrayOfNulls<GetWishlistProductsResponse>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks up the
         * creator of a Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetWishlistProductsResponse> = Creator()
    }
}
