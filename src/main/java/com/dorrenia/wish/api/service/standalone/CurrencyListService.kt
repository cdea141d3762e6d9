package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Loads the currencies the user may pick ("settings/get-currencies"): the selected code and, in
 * the server's order, each currency's code and name. Results arrive on the main thread.
 */
class CurrencyListService : SingleRequestManager() {
    fun interface CurrencyListCallback {
        fun onCurrenciesLoaded(
            selectedCurrencyCode: String,
            currencies: ArrayList<String>,
            currencyNames: ArrayList<String>,
        )
    }

    fun loadCurrencies(callback: CurrencyListCallback?, failureCallback: ApiServiceBase.FailureCallback?) {
        trackRequest(ApiRequest("settings/get-currencies"), object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val selected = data.optString("selected_currency")
                val codes = ArrayList<String>()
                val names = ArrayList<String>()
                val list = data.optJSONArray("currencies")
                for (i in 0 until (list?.length() ?: 0)) {
                    val currency = list!!.optJSONObject(i) ?: continue
                    val code = currency.optString("code")
                    codes.add(code)
                    names.add(currency.optString("name", code))
                }
                if (callback != null) postToMainThread { callback.onCurrenciesLoaded(selected, codes, names) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
