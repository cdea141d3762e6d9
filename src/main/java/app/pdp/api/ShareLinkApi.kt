/*
 * Declares two suspending Retrofit form POSTs that fetch links for a product. One gets a share
 * tracking link keyed by cid; the other gets a referral link keyed by page_id with an integer
 * page_type. Every field is non-null, so each is always sent.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.LoadShareUrlResponse
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaUrlResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShareLinkApi {
    @POST("product/share-tracking-link")
    @FormUrlEncoded
    suspend fun fetchShareTrackingLink(
        @Field("cid") productId: String,
    ): ApiResponse<LoadShareUrlResponse, IgnoreErrorResponse>

    @POST("referral/get-link")
    @FormUrlEncoded
    suspend fun fetchReferralLink(
        @Field("page_id") productId: String,
        @Field("page_type") pageType: Int,
    ): ApiResponse<WelveLiaUrlResponse, IgnoreErrorResponse>
}
