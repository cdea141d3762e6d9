/*
 * Retrofit declaration for removing an applied promo code through a form-encoded POST of the code
 * and source, with IgnoreErrorResponse as its error type.
 */
package promo

import com.dorrenia.wish.api_models.incentives.common.PromoCodeUnapplyApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PromoCodeUnapplyService {
    @POST("promo-code/unapply")
    @FormUrlEncoded
    suspend fun unapplyPromoCode(
        @Field("promo_code") promoCode: String,
        @Field("source_flow") sourceFlow: Int
    ): ApiResponse<PromoCodeUnapplyApiData, IgnoreErrorResponse>
}
