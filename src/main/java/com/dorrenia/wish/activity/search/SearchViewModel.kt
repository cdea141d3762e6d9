/*
 * Keeps the search screen's state in one LiveData of SearchViewState. Recent searches come from
 * the repository, and category rows come from a service looked up in a ServiceRegistry. Each
 * update copies the current state and changes only its own fields, so updates from the two sources
 * do not overwrite each other. Callers observe `state`, then call loadRecentSearches and
 * observeRowSpecs to fill it.
 */
package com.dorrenia.wish.activity.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.categories.model.CategoriesRowSpec
import com.dorrenia.wish.api.service.standalone.CategoryRowService
import kotlinx.coroutines.launch
import app.di.providers.RecentSearchesRepository
import app.search.SearchViewState
import app.api.request.ServiceRegistry

class SearchViewModel(
    private val repository: RecentSearchesRepository,
) : ViewModel() {
    private val _state = MutableLiveData<SearchViewState>()
    val state: LiveData<SearchViewState> get() = _state
    private val eventBus = ServiceRegistry()

    /**
     * Falls back to a default SearchViewState before any value is set, so the first copy starts
     * from the defaults.
     */
    private fun currentState(): SearchViewState = _state.value ?: SearchViewState()

    fun clearSearchHistory() {
        val current = currentState()
        _state.value = current.copy(
            recentSearches = emptyList(),
            trendingSearches = _state.value?.trendingSearches
        )
    }

    /**
     * Passes applyRowSpec as the success callback. Each row spec it delivers replaces only the
     * categoryRow field.
     */
    fun observeRowSpecs() {
        eventBus
            .getService(CategoryRowService::class.java)
            .fetchCategoryRow(::applyRowSpec, ::handleError)
    }

    private fun applyRowSpec(rowSpec: CategoriesRowSpec) {
        _state.value = currentState().copy(categoryRow = rowSpec)
    }

    private fun handleError(message: String) {
        // Errors are ignored.
    }

    /**
     * Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared. When the
     * response has no data, the state is left unchanged.
     */
    fun loadRecentSearches() = viewModelScope.launch {
        val response = repository.getRecentSearches()
        val searchData = response.data

        searchData?.let { data ->
            _state.value = currentState().copy(
                recentSearches = data.searchHistoryItems,
                trendingSearches = data.trendingQueries
            )
        }
    }
}
