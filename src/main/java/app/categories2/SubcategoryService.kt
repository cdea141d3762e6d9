/*
 * Fetches every subcategory for a domain and hands the result to caller callbacks. The request
 * carries one "domain" parameter and is passed to the inherited trackRequest. The response
 * callback turns the reply into a list or an error message, and both outcomes go through
 * postToMainThread.
 */
package app.categories2

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse
import menu.spec.MenuListItemSpec

class SubcategoryService : SingleRequestManager() {
    
    fun loadSubcategories(
        domain: String,
        onCategoriesLoaded: (List<MenuListItemSpec>) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val params = arrayOf("domain" to domain)
        val request = ApiRequest("categories/get-subcategories-all").addParameters(*params)

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // Parsing runs before the post, so only delivery of the parsed categorySpecs is
                // moved and the caller never sees the raw response.
                val categoryMenu = ApiResponseParser.parseMenuListSpec(response.data)
                postToMainThread { onCategoriesLoaded(categoryMenu.categorySpecs) }
            }
            
            // The response may be null here, so only the possibly null errorMessage is forwarded.
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    onFailure(errorMessage)
                }
            }
        })
    }
}
