/*
 * Sends risk and score predictions to the server as request parameters and ignores the result.
 * Each map entry becomes a parameter under its own key. EmptyPredictionCallback does nothing on
 * response or on error, so callers never learn the outcome.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

class PredictionService : SingleRequestManager() {
    fun submitPredictions(
        riskPredictions: Map<String, String>,
        scorePredictions: Map<String, Double>
    ) {
        val request = ApiRequest(ENDPOINT_USER_PREDICTIONS)
        for ((key, value) in riskPredictions) {
            request.addParam(key, value)
        }
        // Score entries are added after risk entries. A key present in both maps is therefore
        // passed to addParam twice.
        for ((key, value) in scorePredictions) {
            request.addParam(key, value)
        }

        trackRequest(
            request,
            EmptyPredictionCallback()
        )
    }

    private class EmptyPredictionCallback : ApiServiceBase.ResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {}
        override fun onResponse(response: ApiResponse) {}
    }

    companion object {
        private const val ENDPOINT_USER_PREDICTIONS = "user/predictions"
    }
}
