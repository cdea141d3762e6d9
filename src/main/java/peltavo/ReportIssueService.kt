package peltavo

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.asReportAnIssueViewSpec
import kotlinx.serialization.json.Json

/** The report form for one chosen issue type of a product (the same request as ReportIssueApi). */
class ReportIssueService : SingleRequestManager() {

    fun interface SuccessCallback {
        fun onSuccess(spec: ReportAnIssueViewSpec)
    }

    fun fetchViewSpec(
        product: WishProduct,
        issueType: Int,
        successCallback: SuccessCallback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = ApiRequest("brand-user-product-issue/fetch-report-issue")
        request.addParam("is_product_branded", product.authorizedBrand != null)
        request.addParam("main_product_issue_type", issueType)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val spec = json.decodeFromString(FetchProductIssuesResultsResponse.serializer(), response.data.toString())
                    .asReportAnIssueViewSpec()
                postToMainThread { successCallback.onSuccess(spec) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
