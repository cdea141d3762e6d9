/*
 * Fetches one page of an authorized brand's products and wraps the parsed page in a parcelable
 * response object. fetchProducts builds an ApiRequest from the paging and filter arguments and
 * hands it to trackRequest, inherited from SingleRequestManager. The callback parses the response
 * data with ApiResponseParser, then posts onSuccess or onFailure to the main thread.
 * BrandProductsResponse carries the page. Its writeToParcel and its creator must read and write
 * the same fields in the same order, with the same presence flags, or every field after the first
 * mismatch is misread.
 */
package app.brands

import android.os.Parcel
import android.os.Parcelable
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.coupon.banner.ClaimCouponBannerSpec
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.BrandedHeaderSpec
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishPromotionSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.toNullableJson
import savedcollection.CollectionActionBarSpec

class AuthorizedBrandProductsRequest : SingleRequestManager() {
    /**
     * The caller pages through results with offset and count, and can use the returned nextOffset
     * as the next call's offset. Both callbacks run on the main thread.
     */
    fun fetchProducts(
        brandName: String,
        collectionId: String?,
        source: Int,
        offset: Int,
        count: Int,
        selectedExtraQueries: Map<String, List<String>>?,
        onSuccess: (BrandProductsResponse) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest("brand/get-authorized-products")
        request.addParam("brand_name", brandName)
        request.addParam("offset", offset)
        request.addParam("count", count)
        request.addParam("source", source)
        // A null or empty collectionId sends no collection_id at all, so the two cases behave the
        // same.
        if (!collectionId.isNullOrEmpty()) {
            request.addParam("collection_id", collectionId)
        }
        // A null or empty map sends no selected_extra_queries parameter. Otherwise each list is
        // flattened to one string joined by comma and space, so {"color": ["red", "blue"]} is sent
        // as {"color": "red, blue"}. The LinkedHashMap keeps the caller's key order in the JSON.
        if (!selectedExtraQueries.isNullOrEmpty()) {
            val convertedMap: MutableMap<String, String> =
                LinkedHashMap()
            for ((key, value) in selectedExtraQueries) {
                val queryValue = value.joinToString(", ")
                convertedMap.put(key, queryValue)
            }
            request.addParam("selected_extra_queries", convertedMap.toNullableJson())
        }
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?,
                ) {
                    // A missing response counts as code 0, so onFailure gets null. A response with
                    // code 12 passes errorMessage through.
                    val errorCode = response?.code ?: 0
                    // The error message is passed on only for codes of 10 and above
                    postToMainThread { onFailure(if (errorCode < 10) null else errorMessage) }
                }

                override fun onResponse(response: ApiResponse) {
                    // Parsing runs on the callback's own thread, and only the finished result is
                    // posted to the main thread.
                    val products = ApiResponseParser.parseBrandProductsResponse(response.data)
                    postToMainThread { onSuccess(products) }
                }
            },
        )
    }

    /**
     * Equality, hashing and parceling all cover all ten fields, so two responses are equal only
     * when every field matches.
     */
    class BrandProductsResponse(
        val products: List<WishProduct>,
        val nextOffset: Int,
        val feedEnded: Boolean,
        val collectionActionBarSpec: CollectionActionBarSpec?,
        val headerSpec: BrandedHeaderSpec?,
        val promoDealSpec: WishPromotionSpec?,
        val rotatingPromoFeedBanners: List<WishPromotionSpec?>?,
        val showFlashSaleBannerCollectionId: String?,
        val claimCouponBannerSpec: ClaimCouponBannerSpec?,
        val extraSearchQueries: List<ExtraSearchQueryModel?>?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BrandProductsResponse) return false

            if (products != other.products) return false
            if (nextOffset != other.nextOffset) return false
            if (feedEnded != other.feedEnded) return false
            if (collectionActionBarSpec != other.collectionActionBarSpec) return false
            if (headerSpec != other.headerSpec) return false
            if (promoDealSpec != other.promoDealSpec) return false
            if (rotatingPromoFeedBanners != other.rotatingPromoFeedBanners) return false
            if (showFlashSaleBannerCollectionId != other.showFlashSaleBannerCollectionId) return false
            if (claimCouponBannerSpec != other.claimCouponBannerSpec) return false
            if (extraSearchQueries != other.extraSearchQueries) return false

            return true
        }

        /**
         * Uses the usual multiply-by-31 fold in declaration order. Each null nullable field
         * contributes 0.
         */
        override fun hashCode(): Int {
            var result = products.hashCode()
            result = 31 * result + nextOffset
            result = 31 * result + feedEnded.hashCode()
            result = 31 * result + (collectionActionBarSpec?.hashCode() ?: 0)
            result = 31 * result + (headerSpec?.hashCode() ?: 0)
            result = 31 * result + (promoDealSpec?.hashCode() ?: 0)
            result = 31 * result + (rotatingPromoFeedBanners?.hashCode() ?: 0)
            result = 31 * result + (showFlashSaleBannerCollectionId?.hashCode() ?: 0)
            result = 31 * result + (claimCouponBannerSpec?.hashCode() ?: 0)
            result = 31 * result + (extraSearchQueries?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "GetAuthorizedBrandProductsServiceResponse(" +
                "products=$products, " +
                "nextOffset=$nextOffset, " +
                "feedEnded=$feedEnded, " +
                "collectionActionBarSpec=$collectionActionBarSpec, " +
                "headerSpec=$headerSpec, " +
                "promoDealSpec=$promoDealSpec, " +
                "rotatingPromoFeedBanners=$rotatingPromoFeedBanners, " +
                "showFlashSaleBannerCollectionId=$showFlashSaleBannerCollectionId, " +
                "claimCouponBannerSpec=$claimCouponBannerSpec, " +
                "extraSearchQueries=$extraSearchQueries" +
                ")"

        /**
         * Wire order is: product count, then each product; nextOffset; feedEnded as 1 or 0; then
         * the optional fields. Most optional fields are preceded by a 0 or 1 presence flag.
         * promoDealSpec and showFlashSaleBannerCollectionId have no flag, because writeParcelable
         * and writeString encode null themselves. createFromParcel must mirror this sequence
         * exactly.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(products.size)
            for (item in products) {
                dest.writeParcelable(item, flags)
            }
            dest.writeInt(nextOffset)
            dest.writeInt(if (feedEnded) 1 else 0)
            if (collectionActionBarSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeParcelable(collectionActionBarSpec, flags)
            }
            // headerSpec is written with its own writeToParcel rather than writeParcelable, so no
            // class name is stored. The reader must call BrandedHeaderSpec.CREATOR directly.
            if (headerSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                headerSpec.writeToParcel(dest, flags)
            }
            // No presence flag here; the reader also reads this with readParcelable and no flag.
            dest.writeParcelable(promoDealSpec, flags)
            // A 0 or 1 flag for the list, then its size. Elements go through writeParcelable,
            // which can also carry null elements.
            if (rotatingPromoFeedBanners == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(rotatingPromoFeedBanners.size)
                for (item in rotatingPromoFeedBanners) {
                    dest.writeParcelable(item, flags)
                }
            }
            dest.writeString(showFlashSaleBannerCollectionId)
            if (claimCouponBannerSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                claimCouponBannerSpec.writeToParcel(dest, flags)
            }
            // Elements are written through writeToParcel, which stores no null marker, so each
            // element gets its own 0 or 1 flag. For example, [a, null] becomes 1, 2, 1, a's
            // fields, 0.
            if (extraSearchQueries == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(extraSearchQueries.size)
                for (item in extraSearchQueries) {
                    if (item == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        item.writeToParcel(dest, flags)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BrandProductsResponse> = BrandProductsResponseCreator()
        }

        class BrandProductsResponseCreator : Parcelable.Creator<BrandProductsResponse> {
            /**
             * Reads fields in the exact order writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel): BrandProductsResponse {
                val productssize = parcel.readInt()
                val products = ArrayList<WishProduct>(productssize)
                repeat(productssize) {
                    // The products list does not allow nulls, so a null read here throws instead
                    // of being added.
                    products.add(parcel.readParcelable(BrandProductsResponse::class.java.classLoader)!!)
                }
                val nextOffset = parcel.readInt()
                val feedEnded = parcel.readInt() != 0
                // Reads the presence flag first. Only a nonzero flag is followed by the
                // parcelable.
                val collectionActionBarSpec: CollectionActionBarSpec? = if (parcel.readInt() == 0) null else parcel.readParcelable(CollectionActionBarSpec::class.java.classLoader)
                val headerSpec: BrandedHeaderSpec? = if (parcel.readInt() == 0) null else BrandedHeaderSpec.CREATOR.createFromParcel(parcel)
                // Read without a flag, matching the unflagged write.
                val promoDealSpec: WishPromotionSpec? = parcel.readParcelable(BrandProductsResponse::class.java.classLoader)
                val rotatingPromoFeedBanners =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val rotatingPromoFeedBannerssize = parcel.readInt()
                        val singleResult = ArrayList<WishPromotionSpec?>(rotatingPromoFeedBannerssize)
                        repeat(rotatingPromoFeedBannerssize) {
                            // Elements are added as read, so null elements written by
                            // writeToParcel come back as null.
                            singleResult.add(parcel.readParcelable(BrandProductsResponse::class.java.classLoader))
                        }
                        singleResult
                    }
                val showFlashSaleBannerCollectionId = parcel.readString()
                val claimCouponBannerSpec: ClaimCouponBannerSpec? = if (parcel.readInt() == 0) null else ClaimCouponBannerSpec.CREATOR.createFromParcel(parcel)
                val extraSearchQueries =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val extraSearchQueriessize = parcel.readInt()
                        val singleResult = ArrayList<ExtraSearchQueryModel?>(extraSearchQueriessize)
                        repeat(extraSearchQueriessize) {
                            // Each element's own flag decides between null and calling
                            // ExtraSearchQueryModel.CREATOR.
                            singleResult.add(if (parcel.readInt() == 0) null else ExtraSearchQueryModel.CREATOR.createFromParcel(parcel))
                        }
                        singleResult
                    }
                return BrandProductsResponse(products, nextOffset, feedEnded, collectionActionBarSpec, headerSpec, promoDealSpec, rotatingPromoFeedBanners, showFlashSaleBannerCollectionId, claimCouponBannerSpec, extraSearchQueries)
            }

            override fun newArray(size: Int): Array<BrandProductsResponse?> = arrayOfNulls(size)
        }
    }
}
