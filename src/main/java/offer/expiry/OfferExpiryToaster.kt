/*
 * Wraps ExpireToasterApi so callers fetch the expire toaster spec through one suspend call, and
 * the nested interface supplies an instance.
 */
package offer.expiry

import app.incentives.api.ExpireToasterApi
import com.dorrenia.wish.api_models.incentives.common.FRSExpireToasterSpec
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

class OfferExpiryToaster
constructor(
    private val offerExpiryToasterApi: ExpireToasterApi
) {

    // Keeps no cached result, so each call goes to the API.
    suspend fun fetchExpireToasterSpec(): ApiResponse<FRSExpireToasterSpec, IgnoreErrorResponse> =
        offerExpiryToasterApi.fetchExpireToasterSpec()


    interface OfferExpiryToasterProvider {
        fun getOfferExpiryToaster(): OfferExpiryToaster
    }
}
