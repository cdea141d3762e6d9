/*
 * Sends an apply-aer-referral-code request with the given code through the inherited request
 * tracking, and reports the result through postToMainThread. On a response, the data's dialog_spec
 * object is parsed into a BraleLioDialogSpec for onSuccess. On an error, a message built from the
 * response and the raw error text goes to onFailure.
 */
package app.referral

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.engagement.BraleLioDialogSpec
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class ReferralCodeRequest: SingleRequestManager() {

    fun applyReferralCode(code: String, onSuccess: (dialogSpec: BraleLioDialogSpec) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        val request = ApiRequest("apply-aer-referral-code")
        request.addParam("code", code)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The message is worked out before posting, so only the final string is handed to
                // the main-thread block.
                val apiErrorMessage = getErrorMessage(response, errorMessage)
                postToMainThread {
                    onFailure(apiErrorMessage)
                }
            }

            override fun onResponse(response: ApiResponse) {
                val jsonData = response.getData()
                val dialogSpecJson = jsonData.getJSONObject("dialog_spec")
                val dialogSpec = ApiResponseParser.parseBraleLioDialogSpec(dialogSpecJson)
                postToMainThread {
                    onSuccess(dialogSpec)
                }
            }

        })

    }
}
