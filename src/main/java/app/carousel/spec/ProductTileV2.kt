/*
 * Holds the display specs and flags of one product tile and carries them across an Android Parcel
 * with hand-written serialization. writeToParcel writes the fields in a fixed order, and
 * ProductTileV2Creator.createFromParcel reads them back in exactly that order, so a field that is
 * added, removed or moved must change in both places at once. Nullable nested models, lists, maps
 * and nullable Booleans start with an int marker (0 for null, 1 for present) before their data.
 * Specs passed through writeParcelable/readParcelable record null and their class on their own, so
 * they need no marker.
 */
package app.carousel.spec

import android.os.Parcel
import android.os.Parcelable
import app.colorpalette.ColorPaletteSwatch
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.TitledProgressViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable model of a product tile.
 */
data class ProductTileV2(
    val productId: String,
    val badgeSpec: WishTextViewSpec?,
    val bottomTextSpec: WishTextViewSpec?,
    val cardFillColor: String,
    val cardOutlineColor: String,
    val primaryTextSpec: WishTextViewSpec,
    val productImageUrl: String,
    val ratingSpec: RatingSpecModel?,
    val secondaryTextSpec: WishTextViewSpec?,
    val topTextSpec: WishTextViewSpec?,
    val flashSaleSpec: TitledProgressViewSpec?,
    val topPinSpec: IconedBannerSpec?,
    val colorPaletteSpecs: List<ColorPaletteSwatch>?,
    val logInfo: Map<String, String>?,
    val feedTileCornerIcon: String?,
    val aspectRatio: String?,
    val isOneSansome: Boolean? = false,
    val productNameSpec: WishTextViewSpec?,
    val addToCartTextSpec: WishTextViewSpec?,
    val addToCartCtaTextSpec: WishTextViewSpec?,
    val urgencyBadgeTextSpec: WishTextViewSpec?,
    val trustSignalTextSpec: WishTextViewSpec?,
    val shouldDisplayVideo: Boolean? = false,
    val secondaryTrustSignalTextSpec: WishTextViewSpec?,
    val videoTileInfo: VideoTitleInfo?,
    val shouldShowA2cButton: Boolean = false,
    val shouldShowA2wButton: Boolean = false,
    val isWishlisted: Boolean = false,
    val merchantRatingOnTile: Boolean = false,
    val imageBadgeIconedBannerSpec: IconedBannerSpec?,
    val longClickPromptSpec: WishTextViewSpec? = null,
    val isUpdatedProductTile: Boolean = false,
    val shouldRequireAgeVerification: Boolean = false,
    /** The tile's promotion (an ad) as JSON text; null when the tile is not promoted. */
    val promo: String? = null,
    val extraParams: Map<String, String>? = null
) : Parcelable {
    // True when video display is on and the video preview URL points to an mp4 file.
    val isMp4Video: Boolean
        get() = (shouldDisplayVideo == true &&
                !videoTileInfo?.videoPreviewUrl.isNullOrEmpty() &&
                videoTileInfo?.videoPreviewUrl?.contains("mp4") == true)

    // Android finds the creator by reflection as a static field named CREATOR, which is why
    // @JvmField is needed here.
    companion object {
        @Suppress("unused", "HardCodedStringLiteral")
        @JvmField
        val CREATOR = ProductTileV2Creator()
    }

    // Rebuilds a tile from a Parcel. Each read consumes the next value written by writeToParcel,
    // so one read out of order shifts every field after it.
    class ProductTileV2Creator : Parcelable.Creator<ProductTileV2> {
        /**
         * Non-null String fields and primaryTextSpec use !!, so a parcel holding null in those
         * slots throws NullPointerException instead of building a tile.
         */
        override fun createFromParcel(parcel: Parcel): ProductTileV2 {
            ProductTileV2(
                productId = parcel.readString()!!,
                badgeSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                bottomTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                cardFillColor = parcel.readString()!!,
                cardOutlineColor = parcel.readString()!!,
                primaryTextSpec = parcel.readParcelable<WishTextViewSpec>(ProductTileV2::class.java.classLoader)!!,
                productImageUrl = parcel.readString()!!,
                ratingSpec = if (parcel.readInt() == 0) null else RatingSpecModel.CREATOR.createFromParcel(
                    parcel
                ),
                secondaryTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                topTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                flashSaleSpec = if (parcel.readInt() == 0) null else TitledProgressViewSpec.CREATOR.createFromParcel(
                    parcel
                ),
                topPinSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(
                    parcel
                ),
                colorPaletteSpecs = if (parcel.readInt() == 0) {
                    // Marker 0 gives null. Otherwise a count follows and one swatch is read per
                    // element: a count of 3 runs 1..3 for three reads, while a count of 0 makes
                    // the empty range 1..0, which gives an empty list rather than null.
                    null
                } else {
                    (1..parcel.readInt()).map {
                        // The swatches were written with their own writeToParcel and no class
                        // name, so the kotlinx.parcelize creator for ColorPaletteSwatch reads each
                        // one directly.
                        parcelableCreator<ColorPaletteSwatch>().createFromParcel(parcel)
                    }.toMutableList()
                },
                logInfo = if (parcel.readInt() == 0) {
                    // Marker 0 gives null. Otherwise a count of key/value pairs follows.
                    null
                } else {
                    // The map is built with nullable key and value types because readString can
                    // return null, and then it is cast to the non-null map type.
                    @Suppress("UNCHECKED_CAST")
                    (mutableMapOf<String?, String?>().also { map ->
                        (1..parcel.readInt()).forEach {
                            // The key is read before the value because Kotlin evaluates the index
                            // before the assigned value. If a key repeats, the later value
                            // replaces the earlier one, so the map can end up with fewer entries
                            // than the count.
                            map[parcel.readString()] = parcel.readString()
                        }
                    } as Map<String, String>)
                },
                feedTileCornerIcon = parcel.readString(),
                aspectRatio = parcel.readString(),
                isOneSansome = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                productNameSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                addToCartTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                addToCartCtaTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                urgencyBadgeTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                trustSignalTextSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                shouldDisplayVideo = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                secondaryTrustSignalTextSpec = parcel.readParcelable(
                    ProductTileV2::class.java.classLoader
                ),
                videoTileInfo = if (parcel.readInt() == 0) null else VideoTitleInfo.CREATOR.createFromParcel(
                    parcel
                ),
                shouldShowA2cButton = parcel.readInt() != 0,
                shouldShowA2wButton = parcel.readInt() != 0,
                isWishlisted = parcel.readInt() != 0,
                merchantRatingOnTile = parcel.readInt() != 0,
                imageBadgeIconedBannerSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(
                    parcel
                ),
                longClickPromptSpec = parcel.readParcelable(ProductTileV2::class.java.classLoader),
                isUpdatedProductTile = parcel.readInt() != 0,
                shouldRequireAgeVerification = parcel.readInt() != 0,
                promo = parcel.readString(),
                extraParams = if (parcel.readInt() == 0) {
                    // Marker 0 gives null. Otherwise the pairs are read as for logInfo. A repeated
                    // key keeps its last value, and a null string in any pair throws because of
                    // !!.
                    null
                } else {
                    (1..parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! }
                }
            ).let {
                // Returns the built tile from createFromParcel.
                return it
            }
        }

        /**
         * Used by Parcel when it reads typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<ProductTileV2?> = arrayOfNulls(size)
    }

    // Zero declares that the flattened tile holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0
    // The write order below is the layout that createFromParcel depends on. Each branch mirrors
    // one read there.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeParcelable(badgeSpec, flags)
        dest.writeParcelable(bottomTextSpec, flags)
        dest.writeString(cardFillColor)
        dest.writeString(cardOutlineColor)
        dest.writeParcelable(primaryTextSpec, flags)
        dest.writeString(productImageUrl)
        // ratingSpec is written through its own writeToParcel with no class name, so the reader
        // must call RatingSpecModel.CREATOR itself. The 0/1 marker tells it whether to do so.
        if (null == ratingSpec) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ratingSpec.writeToParcel(dest, flags)
        }

        // writeParcelable writes the class name and handles null itself, so no marker goes before
        // it.
        dest.writeParcelable(secondaryTextSpec, flags)
        dest.writeParcelable(topTextSpec, flags)
        if (flashSaleSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            flashSaleSpec.writeToParcel(dest, flags)
        }
        if (topPinSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topPinSpec.writeToParcel(dest, flags)
        }
        // The layout is marker, size, then each swatch. An empty list writes 1 then 0 and reads
        // back as an empty list.
        if (colorPaletteSpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colorPaletteSpecs.size)
            colorPaletteSpecs.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Each entry is written as key then value, after the marker and size, matching the paired
        // reads.
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logInfo.size)
            logInfo.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeString(feedTileCornerIcon)
        dest.writeString(aspectRatio)
        // The nullable Boolean takes up to two ints: null writes 0; false writes 1, 0; true writes
        // 1, 1. The reader checks the first int before it reads the second.
        if (isOneSansome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOneSansome) 1 else 0)
        }

        dest.writeParcelable(productNameSpec, flags)
        dest.writeParcelable(addToCartTextSpec, flags)
        dest.writeParcelable(addToCartCtaTextSpec, flags)
        dest.writeParcelable(urgencyBadgeTextSpec, flags)
        dest.writeParcelable(trustSignalTextSpec, flags)
        // Uses the same three-way encoding as isOneSansome, so a missing value stays null instead
        // of becoming false.
        if (shouldDisplayVideo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldDisplayVideo) 1 else 0)
        }
        dest.writeParcelable(secondaryTrustSignalTextSpec, flags)
        if (videoTileInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoTileInfo.writeToParcel(dest, flags)
        }
        // These Booleans cannot be null, so each one is a single int, 1 for true and 0 for false.
        dest.writeInt(if (shouldShowA2cButton) 1 else 0)
        dest.writeInt(if (shouldShowA2wButton) 1 else 0)
        dest.writeInt(if (isWishlisted) 1 else 0)
        dest.writeInt(if (merchantRatingOnTile) 1 else 0)
        // Uses a marker plus the banner's own writeToParcel, like topPinSpec, and is read back
        // through IconedBannerSpec.CREATOR.
        if (imageBadgeIconedBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageBadgeIconedBannerSpec.writeToParcel(dest, flags)
        }

        dest.writeParcelable(longClickPromptSpec, flags)
        dest.writeInt(if (isUpdatedProductTile) 1 else 0)
        dest.writeInt(if (shouldRequireAgeVerification) 1 else 0)
        // writeString accepts null, and readString returns it as null, so promo needs no marker.
        dest.writeString(promo)
        // Written as marker, size, then key/value string pairs, in the order that the associate
        // call in createFromParcel reads them.
        if (extraParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(extraParams.size)
            extraParams.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
    }
}
