/*
 * Puts OfferRecordService behind a repository that callers such as HomepageFeedViewModel use to
 * record an offer; the nested provider interface hands out an instance.
 */
package app.banner4

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

class OfferRecordRepository(
    private val offerRecordService: OfferRecordService
) {
    interface OfferRecordRepositoryProvider {
        fun getOfferRecordRepository(): OfferRecordRepository
    }

    /**
     * Returns the service's response unchanged, and any exception from the service reaches the
     * caller.
     */
    suspend fun recordOffer(offerId: String?, originalOfferUserId: String?): ApiResponse<EmptyResponse, IgnoreErrorResponse> {
        return offerRecordService.recordOffer(offerId, originalOfferUserId)
    }
}
