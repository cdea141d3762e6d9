package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.CategoriesRequest
import app.categories.model.CategoriesRowSpec
import calsara.CategoriesV2ErroredState
import calsara.CategoriesV2PartialState
import calsara.CategoriesV2StateMapper
import calsara.CategoriesV2ViewState
import feed2.FeedData

/**
 * Loads the category rows for the categories screen. The feed data's id names a category filter;
 * once the rows are loaded, the row holding that category is published under INDEX_TO_EXPAND as
 * (filter id, row position).
 */
class CategoriesV2ViewModel(private val stateMapper: CategoriesV2StateMapper) : ViewModel() {
    var feedData: FeedData? = null

    private val request = CategoriesRequest()

    private val _state = MutableLiveData<CategoriesV2ViewState>()
    val state: LiveData<CategoriesV2ViewState> = _state

    private val _errorEvents = MutableLiveData<CategoriesV2ErroredState?>()
    val errorEvents: LiveData<CategoriesV2ErroredState?> = _errorEvents

    private val _expandIndexLiveData = MutableLiveData<Map<String, Pair<String, Int>>>()
    val expandIndexLiveData: LiveData<Map<String, Pair<String, Int>>> = _expandIndexLiveData

    fun refresh() {
        request.cancel()
        publish(CategoriesV2PartialState.CategoriesV2LoadingState)
        request.fetchCategories(onCategoriesLoaded = { categories ->
            publish(
                if (categories.isEmpty()) CategoriesV2PartialState.CategoriesV2EmptyState
                else CategoriesV2PartialState.CategoriesV2LoadedState(categories)
            )
            publishExpandIndex(categories)
        }, onFailure = { errorMessage ->
            publish(CategoriesV2PartialState.CategoriesV2EmptyState)
            _errorEvents.value = CategoriesV2ErroredState(errorMessage)
        })
    }

    /** Drops the answer of a request still in flight; the rows already shown stay. */
    fun pauseTracking() {
        request.cancel()
    }

    /** Like pauseTracking, and a load that was cut off no longer shows as loading. */
    fun stopTracking() {
        request.cancel()
        if (_state.value?.isLoading == true) publish(CategoriesV2PartialState.CategoriesV2EmptyState)
    }

    private fun publish(partialState: CategoriesV2PartialState) {
        _state.value = stateMapper.toViewState(partialState)
    }

    private fun publishExpandIndex(categories: List<CategoriesRowSpec>) {
        val filterId = feedData?.feedId ?: return
        val index = categories.indexOfFirst { row ->
            row.categorySpecs.orEmpty().any { it.filterId == filterId }
        }
        if (index >= 0) _expandIndexLiveData.value = mapOf(INDEX_TO_EXPAND to (filterId to index))
    }

    override fun onCleared() {
        request.cancel()
    }

    companion object {
        const val INDEX_TO_EXPAND = "INDEX_TO_EXPAND"
    }
}
