/*
 * Declares the form-encoded POST to referral/get-link, which returns the link response wrapped in
 * ApiResponse with errors left unparsed.
 */
package welvelia

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaUrlResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WelveLiaUrlApi {
    /**
     * When the caller supplies no page_type, the form sends 2.
     */
    @FormUrlEncoded
    @POST("referral/get-link")
    suspend fun loadWelveLiaUrl(
        @Field("page_type") pageType: Int = 2,
    ): ApiResponse<WelveLiaUrlResponse, IgnoreErrorResponse>
}
