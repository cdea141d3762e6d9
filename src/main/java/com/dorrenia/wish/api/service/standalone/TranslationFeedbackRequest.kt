/*
 * Submits a vote on a product's translated title without reporting back: the request is tracked
 * with a callback that ignores both success and error, so callers get no result.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback as ApiResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse

class TranslationFeedbackRequest : SingleRequestManager() {
    fun submitTranslationFeedback(productId: String, translatedTitle: String, voteType: WishProduct.TranslationVoteType, source: TranslationSource) {
        ApiRequest("translation-feedback").apply {
            addParam("product_id", productId)
            addParam("translated_title", translatedTitle)
            addParam("vote_type", voteType.value)
            // The source is sent as its ordinal, so reordering TranslationSource changes the
            // number sent, e.g. PDP is 0.
            addParam("source", source.ordinal)
            trackRequest(this, NoOpResponseCallback())
        }
    }

    private class NoOpResponseCallback : ApiResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {}

        override fun onResponse(response: ApiResponse) {}
    }

    enum class TranslationSource {
        PDP,
        ORDER_CONFIMED
    }
}
