/*
 * Declares a Retrofit service that asks the server to unlock the purchase incentive promo for a
 * logged-out user, posting the email as a form field.
 */
package app.loader

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.dialog.unlockPromo.UnlockPurchaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UnlockPromoApi {
    @FormUrlEncoded
    @POST("logged-out-user/unlock-purchase-incentive-promo")
    suspend fun requestUnlockPurchase(
        @Field("email") email: String?,
    ): ApiResponse<UnlockPurchaseResponse, IgnoreErrorResponse>
}
