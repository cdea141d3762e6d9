/*
 * Supplies store rating pages to the shared RatingsViewModel pipeline by calling
 * StoreRatingsService with the merchant id and wrapping its data or error string in a Result for
 * the base class callback. initForStore calls initialize, which subscribes the streams and tags
 * impressions as "store", then stores the merchant id that later fetches read.
 */
package ratings

import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api.service.standalone.StoreRatingsService
import com.dorrenia.wish.api_models.common.Result
import logging.CrashLogger

class StoreRatingsViewModel(
    crashLogger: CrashLogger
) : RatingsViewModel(crashLogger) {

    private var merchantId: String? = null

    /**
     * Wraps the service payload as a successful Result for the base class result stream.
     */
    private fun onStoreSuccess(
        callback: (Result<GetRatingsServiceResponseModel>) -> Unit,
        data: GetRatingsServiceResponseModel
    ) {
        val result = Result.success(data)
        callback(result)
    }

    /**
     * A null error string is passed to Result.error as is.
     */
    private fun onStoreError(
        callback: (Result<GetRatingsServiceResponseModel>) -> Unit,
        error: String?
    ) {
        val result: Result<GetRatingsServiceResponseModel> = Result.error(error)
        callback(result)
    }

    override fun fetchRatings(
        offset: Int,
        count: Int,
        commentlessRatingsState: Int,
        filterType: String?,
        filterRating: Int,
        helpfulRatingOffsets: String?,
        callback: (Result<GetRatingsServiceResponseModel>) -> Unit
    ) {
        val service = serviceProvider.get(StoreRatingsService::class.java)
        // Sends only the merchant, the paging values and the filter to the service, with no locale
        // flag.
        service.fetchStoreRatings(
            merchantId,
            offset,
            count,
            filterType,
            filterRating,
            { data -> onStoreSuccess(callback, data) },
            { error -> onStoreError(callback, error) }
        )
    }

    /**
     * Sets merchantId after initialize; this is safe for fetches because initialize only
     * subscribes the streams and issues no request.
     */
    fun initForStore(merchantId: String, productId: String?, requestId: String?) {
        initialize(productId, requestId, "store")
        this.merchantId = merchantId
    }
}
