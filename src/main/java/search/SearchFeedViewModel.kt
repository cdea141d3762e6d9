package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * Loads the main-category tabs of the search results for [query]. Each tab's feed is loaded by its
 * own page (SearchTabsAdapter).
 */
class SearchFeedViewModel : ViewModel() {
    private val request = SearchTabsRequest()
    private val stateLiveData = MutableLiveData<SearchFeedViewState>()
    private val loadingLiveData = MutableLiveData<Boolean?>()

    val state: LiveData<SearchFeedViewState> get() = stateLiveData
    val loading: LiveData<Boolean?> get() = loadingLiveData
    var query: String = ""

    /** A new load replaces one still running; the tabs already shown stay until it ends. */
    fun loadTabs() {
        request.cancel()
        update(currentState().copy(loading = true, errored = false, errorMessage = null))
        request.fetchTabs(
            query,
            onSuccess = { tabs -> update(SearchFeedViewState(mainCategories = tabs)) },
            onFailure = { message -> update(currentState().copy(loading = false, errored = true, errorMessage = message)) },
        )
    }

    private fun currentState(): SearchFeedViewState = stateLiveData.value ?: SearchFeedViewState()

    private fun update(newState: SearchFeedViewState) {
        stateLiveData.value = newState
        loadingLiveData.value = newState.loading
    }

    override fun onCleared() {
        request.cancel()
    }

    private class SearchTabsRequest : SingleRequestManager() {
        fun fetchTabs(
            query: String,
            onSuccess: (List<WishFilter>) -> Unit,
            onFailure: (String?) -> Unit,
        ) {
            val request = ApiRequest("search/get-tabs")
            request.addParam("query", query)
            trackRequest(
                request,
                object : ApiServiceBase.ResponseCallback {
                    override fun onError(response: ApiResponse?, errorMessage: String?) {
                        postToMainThread { onFailure(getErrorMessage(response, errorMessage)) }
                    }

                    override fun onResponse(response: ApiResponse) {
                        val tabs = parseTabs(response.data)
                        postToMainThread { onSuccess(tabs) }
                    }
                },
            )
        }

        private fun parseTabs(data: JSONObject): List<WishFilter> {
            val array = data.optJSONArray("main_categories") ?: return emptyList()
            return (0 until array.length()).map { WishFilter(array.getJSONObject(it)) }
        }
    }
}
