package com.dorrenia.wish.api.service.standalone

import app.analytics4.FeedSection
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * The rows of the search landing page: the user's past searches, the products seen lately, and
 * the sponsored ("boost") strip with its title. A new request replaces the one in flight; answers
 * arrive on the main thread.
 */
class SponsoredRowRequest : SingleRequestManager() {

    fun interface SuccessCallback {
        fun onSuccess(
            searchHistory: ArrayList<String>,
            recentlyViewedProducts: ArrayList<WishProduct>,
            boostProducts: ArrayList<WishProduct>,
            boostTitle: String?,
            trendingSearches: ArrayList<String>,
        )
    }

    fun request(
        section: FeedSection,
        successCallback: SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("search/get-landing-rows")
        request.addParam("feed_section", section.value)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data ?: JSONObject()
                val history = parseStrings(data, "search_history_items")
                val recentlyViewed = parseProducts(data, "recently_viewed_products")
                val boostProducts = parseProducts(data, "boost_products")
                val boostTitle = data.optString("boost_title").takeIf { it.isNotEmpty() }
                val trending = parseStrings(data, "trending_searches")
                postToMainThread { successCallback?.onSuccess(history, recentlyViewed, boostProducts, boostTitle, trending) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback?.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    private fun parseStrings(data: JSONObject, key: String): ArrayList<String> {
        val array = data.optJSONArray(key) ?: return arrayListOf()
        return (0 until array.length()).mapNotNullTo(arrayListOf()) { i -> array.optString(i, null) }
    }

    private fun parseProducts(data: JSONObject, key: String): ArrayList<WishProduct> {
        val array = data.optJSONArray(key) ?: return arrayListOf()
        return (0 until array.length()).mapNotNullTo(arrayListOf()) { i -> array.optJSONObject(i)?.let { WishProduct(it) } }
    }
}
