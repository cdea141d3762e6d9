/*
 * Holds a menu list view state in LiveData, fills it from SubcategoryService for the given domain
 * and reports load failures as one-shot events. Every change goes through dispatch, which replaces
 * the state with the reducer's output, and the loader's success and failure callbacks feed back
 * into dispatch.
 */
package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.categories2.SubcategoryService
import app.livedata2.SingleEventLiveData
import menu.list.MenuListErroredState
import menu.list.MenuListPartialState
import menu.list.MenuListReducer
import menu.list.MenulistViewState
import menu.spec.MenuListItemSpec

class StateViewModel(private val reducer: MenuListReducer, private val domain: String) : ViewModel() {
    private val state = MutableLiveData<MenulistViewState>(MenulistViewState())
    private val events = SingleEventLiveData<MenuListErroredState>()
    private val loader = SubcategoryService()

    /**
     * Skips the request when the current state is loading or already has items, so a second call
     * during a load or after items arrived returns without fetching.
     */
    fun load() {
        val current: MenulistViewState? = getState().value
        if (current != null && hasContent(current)) {
            return
        }
        dispatch(MenuListPartialState.RemovedItem)
        loader.loadSubcategories(domain, { list -> onItemsLoaded(list) }, { s -> onLoadFailed(s) })
    }

    private fun onItemsLoaded(list: List<MenuListItemSpec>) {
        dispatch(MenuListPartialState.LoadedPage(list))
    }

    private fun onLoadFailed(s: String?) {
        dispatch(MenuListPartialState.MovedToCart)
        // postValue, unlike the setValue used in dispatch, may be called from any thread.
        events.postValue(MenuListErroredState(s))
    }

    private fun hasContent(viewState: MenulistViewState): Boolean {
        return viewState.isLoading || !viewState.menusItems.isEmpty()
    }

    fun dispatch(partialState: MenuListPartialState) {
        state.value = reducer.reduce(partialState)
    }

    override fun onCleared() {
        super.onCleared()
        loader.cancel()
    }

    fun getState(): LiveData<MenulistViewState> {
        return state
    }

    fun getEvents(): SingleEventLiveData<MenuListErroredState> {
        return events
    }
}
