/*
 * Declares the suspending Retrofit form POST that loads the full product detail page for one
 * product id.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModulesResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PdpApi {
    /**
     * Null optional fields are left out of the form. Each extraInfo entry is added as another form
     * field beside the fixed ones, and is1SansomeProduct is always sent.
     */
    @POST("get-product-detail-page")
    @FormUrlEncoded
    suspend fun fetchProductDetailPage(
        @Field("id") id: String,
        @Field("share_url") shareUrl: String?,
        @Field("is_1sansome_product") is1SansomeProduct: Boolean,
        @Field("root_pdp_impression_id") rootPdpImpressionId: String?,
        @Field("source") source: String?,
        @FieldMap extraInfo: Map<String, String>
    ): ApiResponse<PdpModulesResponse, IgnoreErrorResponse>

    companion object
}
