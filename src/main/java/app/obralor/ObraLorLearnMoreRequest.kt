/*
 * Fetches the power-hour learn-more data through the inherited request manager. The response data
 * is parsed into an ObraLorInfoResponse before anything reaches the main thread, and only then is
 * the success callback posted there. Errors post the failure callback instead.
 */
package app.obralor

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

class ObraLorLearnMoreRequest : SingleRequestManager() {
	fun fetchLearnMore(
	successCallback: ApiServiceBase.ParsedSuccessCallback<app.obralor.ObraLorInfoResponse?>,
	failureCallback: ApiServiceBase.FailureCallback
) {
		trackRequest(
		ApiRequest("power-hour/learn-more"),
			object : ApiServiceBase.ResponseCallback {
				override fun onResponse(response: ApiResponse) {
					val data: JSONObject = response.getData()
					val obraLorInfoResponse: app.obralor.ObraLorInfoResponse =
						ApiResponseParser.parseObraLorInfoResponse(data)
					postToMainThread {
						successCallback.onSuccess(
					obraLorInfoResponse
				)
					}
				}

				// Only the error message is forwarded; the response object is not passed to the
				// failure callback.
				override fun onError(response: ApiResponse?, errorMessage: String?) {
					postToMainThread {
						failureCallback.onFailure(
					errorMessage
				)
					}
				}
			})
	}
}
