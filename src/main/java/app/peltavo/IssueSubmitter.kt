/*
 * Sends a product issue report to the "brand-user-product-issue/submit" endpoint and reports the
 * outcome through the caller's callbacks. submit builds the request with the product id and both
 * issue types, adds the description only when it is non-null, and hands the request to
 * trackRequest from SingleRequestManager. Both response paths post the caller's callback to the
 * main thread.
 */
package app.peltavo

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class IssueSubmitter : SingleRequestManager() {
    fun submit(
        mainIssueType: Int,
        subIssueType: Int,
        productId: String,
        issueDescription: String?,
        onSuccessCallback: ApiServiceBase.VoidCallback,
        onFailureCallback: ApiServiceBase.FailureCallback) {
        val apiRequest = ApiRequest("brand-user-product-issue/submit")
            .apply {
                this.addParam("product_id", productId)
                this.addParam("main_product_issue_type", mainIssueType)
                this.addParam("sub_product_issue_type", subIssueType)
                // A null description leaves the param out entirely instead of sending an empty
                // value.
                if (issueDescription != null) {
                    this.addParam("issue_description", issueDescription)
                }
            }
        this.trackRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    errorResponse: ApiResponse?,
                    errorMessage: String?
                ) {
                    // The failure callback receives the text that getErrorMessage builds from the
                    // error response and message, and it is delivered on the main thread.
                    this@IssueSubmitter.postToMainThread {
                        onFailureCallback.onFailure(
                            this@IssueSubmitter.getErrorMessage(
                                errorResponse,
                                errorMessage
                            )
                        )
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    this@IssueSubmitter.postToMainThread {
                        onSuccessCallback.run()
                    }
                }
            }
        )
    }
}
