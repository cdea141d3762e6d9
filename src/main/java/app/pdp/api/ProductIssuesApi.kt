/*
 * Declares one suspending Retrofit form POST that fetches the product-issue spec, sending whether
 * the product is branded as a true or false field.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProductIssuesApi {
    @POST("brand-user-product-issue/fetch-spec")
    @FormUrlEncoded
    suspend fun fetchProductIssuesSpec(
        @Field(value = "is_product_branded") isBranded: Boolean
    ): ApiResponse<FetchProductIssuesResponse, IgnoreErrorResponse>
}
