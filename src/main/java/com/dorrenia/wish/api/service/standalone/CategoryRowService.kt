/*
 * Fetches the category row from search/get-category-row and delivers it as either a parsed
 * CategoriesRowSpec or an error message. fetchCategoryRow registers an anonymous callback through
 * trackRequest. Each outcome reaches the caller's non-null callbacks via postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.categories.model.CategoriesRowSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser

class CategoryRowService : SingleRequestManager() {

    fun fetchCategoryRow(
        successCallback: ParsedSuccessCallback<CategoriesRowSpec>,
        failureCallback: FailureCallback,
    ) {
        val apiRequest = ApiRequest("search/get-category-row")
        trackRequest(apiRequest, object : ResponseCallback {

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The response body is ignored on failure, so only errorMessage, which may be
                // null, reaches failureCallback.
                postToMainThread { notifyFailure(failureCallback, errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                // The category_row object is parsed before posting, so only the finished spec is
                // handed to postToMainThread.
                val successSpec = ApiResponseParser.parseCategoriesRowSpec(response.data.getJSONObject("category_row"))
                postToMainThread { notifySuccess(successCallback, successSpec) }
            }

            private fun notifySuccess(successCallback: ParsedSuccessCallback<CategoriesRowSpec>,
                                      successSpec: CategoriesRowSpec) {
                successCallback.onSuccess(successSpec)
            }

            private fun notifyFailure(failureCallback: FailureCallback,
                                      errorMessage: String?) {
                failureCallback.onFailure(errorMessage)
            }
        })
    }
}
