/*
 * Fetches the view spec for reporting an issue of a given main issue type on a product. The
 * request sends the main issue type and a branded flag. The response data is parsed into a
 * ReportAnIssueViewSpec before the success callback is posted to the main thread. Errors reach
 * failureCallback through getErrorMessage, also on the main thread.
 */
package app.peltavo

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec

class ReportIssueFetcher : SingleRequestManager() {

    fun fetchReportIssue(
        product: WishProduct,
        mainPeltaVoType: Int,
        onSuccessCallback: ApiServiceBase.ParsedSuccessCallback<ReportAnIssueViewSpec>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val apiRequest = ApiRequest("brand-user-product-issue/fetch-report-issue")
            .apply {
                // mainPeltaVoType is sent under the same "main_product_issue_type" key that
                // IssueSubmitter uses for its submission.
                this.addParam("main_product_issue_type", mainPeltaVoType)
                // Uses the same branded rule as ProductIssuesSpecFetcher: true when either brand
                // field is set.
                this.addBoolean("is_product_branded", product.authorizedBrand != null || product.brand != null)
            }
        this.trackRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    errorResponse: ApiResponse?,
                    errorMessage: String?
                ) {
                    this@ReportIssueFetcher.postToMainThread {
                        failureCallback.onFailure(
                            this@ReportIssueFetcher.getErrorMessage(
                                errorResponse,
                                errorMessage
                            )
                        )
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    val reportAnIssueViewSpec =
                        ApiResponseParser.parseReportAnIssueViewSpec(response.data)
                    this@ReportIssueFetcher.postToMainThread {
                        onSuccessCallback.onSuccess(reportAnIssueViewSpec)
                    }
                }
            }
        )
    }
}
