/*
 * Holds the collection-specific extras of a feed page and parcels them by hand. Creator reads the
 * fields back in the exact order writeToParcel writes them, so a new field must go at the same
 * position in both methods. Fields passed to writeParcelable let that call record null itself.
 * Specs written through their own writeToParcel, and both lists, are preceded by a 0/1 presence
 * int, and each list also by its size. CREATOR is exposed with @JvmField so Android can find it as
 * a static field.
 */
package app.collections.feed

import android.os.Parcel
import android.os.Parcelable
import app.coupon.banner.ClaimCouponBannerSpec
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishPromotionSpec
import savedcollection.CollectionActionBarSpec
import kotlinx.parcelize.parcelableCreator

/**
 * Extra collection specific modules that come with a collection feed page.
 */
data class CollectionUniversalFeedExtraInfo(
    val welreRaInfo: WishValdeRixInfo?,
    val collectionActionBarSpec: CollectionActionBarSpec?,
    val feedTitle: String?,
    val promoDealSpec: WishPromotionSpec?,
    val rotatingPromoFeedBanners: List<WishPromotionSpec?>?,
    val showFlashSaleBannerCollectionId: String?,
    val claimCouponBannerSpec: ClaimCouponBannerSpec?,
    val extraSearchQueries: List<ExtraSearchQueryModel?>?,
    val collectionFilter: WishFilter?,
    val shouldShowUpdatedFilterPill: Boolean = false,
): Parcelable {
    /**
     * Zero means no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(welreRaInfo, flags)
        // The 1/0 marker is needed because writeToParcel on the spec cannot encode null by itself.
        if (collectionActionBarSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collectionActionBarSpec.writeToParcel(dest, flags)
        }

        dest.writeString(feedTitle)

        dest.writeParcelable(promoDealSpec, flags)

        // Example: two banners, the second null, writes 1, 2, then two writeParcelable entries;
        // writeParcelable records the null element itself.
        if (rotatingPromoFeedBanners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rotatingPromoFeedBanners.size)
            rotatingPromoFeedBanners.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        dest.writeString(showFlashSaleBannerCollectionId)

        if (claimCouponBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            claimCouponBannerSpec.writeToParcel(dest, flags)
        }

        // Unlike the banners, each query carries its own 1/0 marker, because elements are written
        // with their own writeToParcel.
        if (extraSearchQueries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(extraSearchQueries.size)
            extraSearchQueries.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeParcelable(collectionFilter, flags)
        // Booleans travel as an int, 1 for true and 0 for false.
        dest.writeInt(if (shouldShowUpdatedFilterPill) 1 else 0)
    }

    class Creator : Parcelable.Creator<CollectionUniversalFeedExtraInfo> {
        override fun createFromParcel(parcel: Parcel): CollectionUniversalFeedExtraInfo {
            // This class's loader is passed to each readParcelable call to resolve the nested
            // types.
            val cl = CollectionUniversalFeedExtraInfo::class.java.classLoader

            val welreRaInfo = parcel.readParcelable<WishValdeRixInfo>(cl)

            val hasCollectionActionBarSpec = parcel.readInt()
            val collectionActionBarSpec = if (hasCollectionActionBarSpec == 0) {
                null
            } else {
                // Gets the type's creator through parcelize, reading the bytes that the spec's own
                // writeToParcel produced.
                parcelableCreator<CollectionActionBarSpec>().createFromParcel(parcel)
            }

            val feedTitle = parcel.readString()

            val promoDealSpec = parcel.readParcelable<WishPromotionSpec>(cl)

            val hasRotatingPromoFeedBanners = parcel.readInt()
            val rotatingPromoFeedBanners: List<WishPromotionSpec?>? = if (hasRotatingPromoFeedBanners == 0) {
                null
            } else {
                // A size of 0 gives an empty list, which stays distinct from the null case flagged
                // by the 0 marker.
                val size = parcel.readInt()
                val list = mutableListOf<WishPromotionSpec?>()
                repeat(size) {
                    val spec = parcel.readParcelable<WishPromotionSpec>(cl)
                    list.add(spec)
                }
                list
            }

            val showFlashSaleBannerCollectionId = parcel.readString()

            val hasClaimCouponBannerSpec = parcel.readInt()
            val claimCouponBannerSpec = if (hasClaimCouponBannerSpec == 0) {
                null
            } else {
                // Reads in place right after the marker, so this must mirror the spec's
                // writeToParcel exactly.
                ClaimCouponBannerSpec.CREATOR.createFromParcel(parcel)
            }

            val hasExtraSearchQueries = parcel.readInt()
            val extraSearchQueries = if (hasExtraSearchQueries == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = mutableListOf<ExtraSearchQueryModel?>()
                repeat(size) {
                    val hasQuery = parcel.readInt()
                    val query = if (hasQuery == 0) {
                        null
                    } else {
                        ExtraSearchQueryModel.CREATOR.createFromParcel(parcel)
                    }
                    list.add(query)
                }
                list
            }
            val collectionFilter = parcel.readParcelable<WishFilter>(cl)
            // Any non-zero value reads as true.
            val shouldShowUpdatedFilterPill = parcel.readInt() != 0

            return CollectionUniversalFeedExtraInfo(
                welreRaInfo = welreRaInfo,
                collectionActionBarSpec = collectionActionBarSpec,
                feedTitle = feedTitle,
                promoDealSpec = promoDealSpec,
                rotatingPromoFeedBanners = rotatingPromoFeedBanners,
                showFlashSaleBannerCollectionId = showFlashSaleBannerCollectionId,
                claimCouponBannerSpec = claimCouponBannerSpec,
                extraSearchQueries = extraSearchQueries,
                collectionFilter = collectionFilter,
                shouldShowUpdatedFilterPill = shouldShowUpdatedFilterPill,
            )
        }

        /**
         * Returns an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<CollectionUniversalFeedExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Every unparcel goes through this one Creator instance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionUniversalFeedExtraInfo> = Creator()
    }
}
