/*
 * Declares a Retrofit suspend call: recordOffer sends a form-encoded POST to offer/record with
 * offer_id and original_offer_user_id fields.
 */
package app.banner4

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OfferRecordService {
    @FormUrlEncoded
    @POST("offer/record")
    suspend fun recordOffer(
        @Field("offer_id") offerId: String?,
        @Field("original_offer_user_id") originalOfferUserId: String?
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
