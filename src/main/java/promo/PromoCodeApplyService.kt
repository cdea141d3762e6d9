/*
 * Retrofit declaration for applying a promo code: a form-encoded POST whose fields carry the code,
 * the redemption source as an int and whether to override conflicting claims, with errors typed as
 * PromoCodeApplyErrorData.
 */
package promo

import com.dorrenia.wish.api_models.incentives.common.PromoCodeApplyApiData
import com.dorrenia.wish.api_models.incentives.common.PromoCodeApplyErrorData
import com.dorrenia.wish.api_models.infra.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PromoCodeApplyService {
    @POST("promo-code/apply")
    @FormUrlEncoded
    suspend fun applyPromoCode(
        @Field("promo_code") promoCode: String,
        @Field("source_flow") sourceFlow: Int,
        @Field("should_override_conflict_claims") shouldOverrideExistingCouponCheck: Boolean
    ): ApiResponse<PromoCodeApplyApiData, PromoCodeApplyErrorData>
}
