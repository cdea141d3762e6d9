/*
 * Fetches details for a set of merchandising tabs and hands the caller a map keyed by tab id.
 * fetchTabProducts sends the tab ids as an array parameter plus any optional log fields. On
 * success it parses each entry of tab_specs and posts the map through postToMainThread; on error
 * it posts the argument-less onError instead.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback as ApiResponseCallback
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class TabbedProductsRequest : SingleRequestManager() {
    fun fetchTabProducts(tabs: List<String>, logInfo: Map<String, String>?, onError: () -> Unit, onSuccess: (Map<String, TabbedItemRowTabSpec>) -> Unit) {
        val request = ApiRequest("merchandising/tabbed-module/fetch-tab-products-detail")
            .addParameters("tab_ids[]" to tabs)

        // Each log entry becomes its own request parameter; a null map adds none.
        logInfo?.forEach {
            request.addParam(it.key, it.value)
        }

        trackRequest(request, object : ApiResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val tabSpecsArray = response.data.getJSONArray("tab_specs")
                val tabSpecs = mutableMapOf<String, TabbedItemRowTabSpec>().apply {
                    for (i in 0 until tabSpecsArray.length()) {
                        val tabSpecJson = tabSpecsArray.getJSONObject(i)
                        val tabSpec: TabbedItemRowTabSpec = ApiResponseParser.parseTabbedItemRowTabSpec(tabSpecJson)
                        // A repeated tabId keeps only the last spec parsed for it, so the map can
                        // hold fewer entries than the array.
                        put(tabSpec.tabId, tabSpec)
                    }
                }
                postToMainThread { onSuccess(tabSpecs) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { onError() }
            }
        })
    }
}
