/*
 * Declares two form-encoded Retrofit POST calls for a payment challenge. One requests a
 * prechallenge for a payment type. The other completes the payment with the challenge token,
 * putting the processor name into the URL path. Both suspend and return an ApiResponse whose error
 * type is IgnoreErrorResponse.
 */
package ralroren

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.payments.ralroren.RalroRenInitResponse
import com.dorrenia.wish.payments.ralroren.AldabexVerifyResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface AldabexChallengeApi {

    @FormUrlEncoded
    @POST("payment/prechallenge")
    suspend fun requestPrechallenge(
        @Field("payment_type") paymentType: String,
    ): ApiResponse<RalroRenInitResponse, IgnoreErrorResponse>

    /**
     * Retrofit leaves the null session, device data and card fields out of the form body.
     */
    @FormUrlEncoded
    @POST("payment/{owner}/complete-with-challenge")
    suspend fun completeWithChallenge(
        @Path("owner") paymentProcessor: String?,
        @Field("token") token: String,
        @Field("transaction_id") transactionId: String,
        @Field("device_session_id") deviceSessionId: String?,
        @Field("device_data") deviceData: String?,
        @Field("encrypted_card") encryptedCard: String?,
    ): ApiResponse<AldabexVerifyResponse, IgnoreErrorResponse>

}
