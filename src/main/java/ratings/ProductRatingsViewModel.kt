/*
 * Supplies product rating pages to the shared RatingsViewModel pipeline by calling
 * ProductRatingsService and wrapping its data or error string in a Result for the callback the
 * base class passes in. initForProduct must run before any fetch: it calls initialize, which
 * subscribes the state streams and tags impressions as "product", then stores the rating id sent
 * with every request. fetchRatings also reads the latest published state to decide whether to ask
 * only for the next primary page.
 */
package ratings

import com.dorrenia.wish.activity.productdetails.RatingFilter
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api.service.standalone.ProductRatingsService
import com.dorrenia.wish.api_models.common.Result
import logging.CrashLogger

class ProductRatingsViewModel(
    crashLogger: CrashLogger
) : RatingsViewModel(crashLogger) {

    private var productRatingId: String? = null

    /**
     * Wraps the service payload as a successful Result so the base class can push it into its
     * result stream.
     */
    private fun onProductSuccess(
        callback: (Result<GetRatingsServiceResponseModel>) -> Unit,
        data: GetRatingsServiceResponseModel
    ) {
        val result = Result.success(data)
        callback(result)
    }

    /**
     * The error string may be null and is passed to Result.error unchanged.
     */
    private fun onProductError(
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
        // fetchNextOnly is true only for the TOP filter type while the state does not report
        // noMorePrimaryItems; a null state or flag counts as more items available. Example: TOP
        // with noMorePrimaryItems false gives true, while any other filter gives false.
        val isPrimary = RatingFilter.TOP.mFilterType == filterType
        val fetchNextOnly = isPrimary && (
                state.value?.noMorePrimaryItems?.not() ?: true
                )

        val service = serviceProvider.get(ProductRatingsService::class.java)
        // A null applyLocaleFilter is sent as false.
        service.fetchProductRatings(
            productId,
            offset,
            count,
            commentlessRatingsState,
            filterType,
            filterRating,
            productRatingId,
            fetchNextOnly,
            applyLocaleFilter ?: false,
            helpfulRatingOffsets,
            { data -> onProductSuccess(callback, data) },
            { error -> onProductError(callback, error) }
        )
    }

    fun initForProduct(productId: String?, productRatingId: String?, requestId: String?) {
        initialize(productId, requestId, "product")
        this.productRatingId = productRatingId
    }
}
