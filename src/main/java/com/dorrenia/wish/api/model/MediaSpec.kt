/*
 * MediaSpec bundles the products, video info, text-view specs and flags that a media viewer screen
 * needs, and it can be passed between Android components as a Parcelable. writeToParcel writes
 * each constructor field in a fixed order, and CREATOR.createFromParcel reads them back in exactly
 * that order, so any field that is added or moved must change in both places. The product list and
 * the tag map are written as a count followed by their entries, and the nullable count and nested
 * spec carry a 0/1 presence marker. The three properties declared in the body are never written,
 * so a parceled copy gets their default values.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.NetworkQualityDetector.ConnectionQuality

/**
 * As a data class, equals, hashCode and copy use only the constructor properties, so the three
 * body vars below are ignored by them.
 */
data class MediaSpec(
        val productsList: List<WishProduct>,
        val videoInfo: WishProductVideoInfo,
        val wishlistName: String?,
        val productTitleSpec: WishTextViewSpec?,
        val productPriceSpec: WishTextViewSpec?,
        val collectionTitleSpec: WishTextViewSpec?,
        val addToCartSpec: WishTextViewSpec?,
        val productColorVariationSpec: WishTextViewSpec?,
        val viewDetailSpec: WishTextViewSpec?,
        val reviewFlipDuration: Int = 5000,
        val trueTagsDict: Map<String, String> = linkedMapOf(),
        val treviSrc: String?,
        var likedByUser: Boolean = false,
        var isWishExclusive: Boolean = false,
        var likeCount: Int?,
        val categorySelectorOnboardingSpec: CategorySelectorOnboardingSpec?,
        val mediaType: MediaViewerSpec.MediaViewType = MediaViewerSpec.MediaViewType.SHOWROOM,
        val isCollection: Boolean = false) : Parcelable {

    /**
     * Because this is not parceled, it comes back as EXCELLENT after a round trip, whatever it was
     * set to before.
     */
    var maximumResolutionSupported: ConnectionQuality = ConnectionQuality.EXCELLENT

    var swipeUpTextShowed = false

    var addToCartButtonShowed = false

    companion object CREATOR : Parcelable.Creator<MediaSpec> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MediaSpec {
            val productsList = mutableListOf<WishProduct>()
            val productsSize = parcel.readInt()
            repeat(productsSize) {
                val product = parcel.readParcelable<WishProduct>(MediaSpec::class.java.classLoader)
                // Entries are kept as read, null included
                (productsList as MutableList<WishProduct?>).add(product)
            }
            // videoInfo is non-null in the constructor, so if null is read here, the later !!
            // throws while the object is built.
            val videoSpec = parcel.readParcelable<WishProductVideoInfo>(MediaSpec::class.java.classLoader)
            val wishListName = parcel.readString()
            val productTitleSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val productPriceSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val collectionTitleSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val addToCartSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val productColorVariationSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val viewDetailSpec = parcel.readParcelable<WishTextViewSpec>(MediaSpec::class.java.classLoader)
            val reviewFlipDuration = parcel.readInt()
            // mutableMapOf creates a LinkedHashMap, which keeps the entries in the order they were
            // written.
            val trueTagsDict = mutableMapOf<String, String>()
            val trueTagsDictSize = parcel.readInt()
            repeat(trueTagsDictSize) {
                val key = parcel.readString()
                val value = parcel.readString()
                // Keys and values are kept as read, null included
                (trueTagsDict as MutableMap<String?, String?>)[key] = value
            }
            val treviSrc = parcel.readString()
            // Booleans are stored as ints, and any non-zero value reads as true.
            val likedByUser = parcel.readInt() != 0
            val isWishExclusive = parcel.readInt() != 0
            // A 0 marker means null, with nothing after it; otherwise the count is the next int.
            // For example, a count of 12 is written as 1 then 12, and null as just 0.
            val likeCount = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }
            // After a 1 marker, the nested spec reads its own fields directly from this parcel
            // through its CREATOR, matching the writeToParcel call below. No class name is stored,
            // so readParcelable cannot be used here.
            val categorySelectorOnboardingSpec = if (parcel.readInt() == 0) null else {
                CategorySelectorOnboardingSpec.CREATOR.createFromParcel(parcel)
            }
            // The enum is stored by its name. A name that MediaViewType lacks makes valueOf throw
            // IllegalArgumentException.
            val mediaType = MediaViewerSpec.MediaViewType.valueOf(parcel.readString()!!)
            val isCollection = parcel.readInt() != 0
            return MediaSpec(
                    productsList,
                    videoSpec!!,
                    wishListName,
                    productTitleSpec,
                    productPriceSpec,
                    collectionTitleSpec,
                    addToCartSpec,
                    productColorVariationSpec,
                    viewDetailSpec,
                    reviewFlipDuration,
                    trueTagsDict,
                    treviSrc,
                    likedByUser,
                    isWishExclusive,
                    likeCount,
                    categorySelectorOnboardingSpec,
                    mediaType,
                    isCollection
            )
        }

        override fun newArray(size: Int): Array<MediaSpec?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes must stay exactly in step with the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productsList.size)
        productsList.forEach {
            dest.writeParcelable(it, flags)
        }

        dest.writeParcelable(videoInfo, flags)
        dest.writeString(wishlistName)
        dest.writeParcelable(productTitleSpec, flags)
        dest.writeParcelable(productPriceSpec, flags)
        dest.writeParcelable(collectionTitleSpec, flags)
        dest.writeParcelable(addToCartSpec, flags)
        dest.writeParcelable(productColorVariationSpec, flags)
        dest.writeParcelable(viewDetailSpec, flags)
        dest.writeInt(reviewFlipDuration)
        dest.writeInt(trueTagsDict.size)
        trueTagsDict.onEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeString(treviSrc)
        dest.writeInt(if (likedByUser) 1 else 0)
        dest.writeInt(if (isWishExclusive) 1 else 0)
        // let returns Unit here, which is non-null, so the elvis branch runs only when likeCount
        // is null.
        likeCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        categorySelectorOnboardingSpec?.let {
            dest.writeInt(1)
            // The nested spec is written inline, without its class name, which is why the reader
            // calls its CREATOR directly.
            it.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)
        // The enum's name is stored instead of its ordinal, so reading it back depends only on the
        // constant names and not on their order.
        dest.writeString(mediaType.name)
        dest.writeInt(if (isCollection) 1 else 0)
    }
}
