/*
 * Fetches one page of flash-sale products for a collection. getFlashSaleProducts sends
 * collectionId, offset and count as request parameters and tracks the request through the base
 * request manager. It then posts either the parsed page or an error message back to the main
 * thread.
 */
package app.flashsale

import android.os.Parcelable
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import kotlinx.parcelize.Parcelize

class FlashSaleProductsService : SingleRequestManager() {
    fun getFlashSaleProducts(
            offset: Int,
            count: Int,
            collectionId: String?,
            onSuccess: (GetFlashSaleBannerServiceSpec) -> Unit,
            onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest("collection/get-flash-sale-products")
        request.addParam("collection_id", collectionId)
        request.addParam("offset", offset)
        request.addParam("count", count)
        trackRequest(
                request,
                object : ApiServiceBase.ResponseCallback {
                    override fun onError(response: ApiResponse?, errorMessage: String?) {
                        // Codes below 10 are reported without a message
                        val message = if ((response?.code ?: 0) < 10) null else errorMessage
                        // A null response counts as code 0, so it also reports no message. For
                        // example, code 5 gives null, while code 10 passes errorMessage on.
                        postToMainThread { onFailure(message) }
                    }

                    override fun getCallIdentifier(): String? {
                        // Returning null leaves the request without a call identifier.
                        return null
                    }

                    override fun onResponse(response: ApiResponse) {
                        val products = ApiResponseParser.parseFlashSaleProducts(response.data)
                        postToMainThread { onSuccess(products) }
                    }
                }
        )
    }

    /**
     * noMoreItems defaults to true and products defaults to an empty list, so only title and
     * nextOffset must be supplied.
     */
    @Parcelize
    data class GetFlashSaleBannerServiceSpec(
            /** Returned list of products */
            val products: List<WishProduct> = listOf(),
            /** Title */
            val title: String,
            /** No more items */
            val noMoreItems: Boolean = true,
            /** Returned next offset */
            val nextOffset: Int,
    ) : Parcelable
}
