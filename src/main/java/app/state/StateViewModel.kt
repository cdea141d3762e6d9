package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.categories2.SubcategoryService
import app.livedata2.SingleEventLiveData
import menu.list.MenuListErroredState
import menu.list.MenuListPartialState
import menu.list.MenuListReducer
import menu.list.MenuListViewState

class StateViewModel(private val reducer: MenuListReducer, private val domain: String) : ViewModel() {
    private val state = MutableLiveData<MenuListViewState>(MenuListViewState())
    private val events = SingleEventLiveData<MenuListErroredState>()
    private val loader = SubcategoryService()

    fun load() {
        val current: MenuListViewState? = getState().value
        // A null state or an empty, idle one lets the request start. Loading or shown items make
        // this a no-op, so repeated calls do not fetch again.
        if (current != null && hasContent(current)) {
            return
        }
        dispatch(MenuListPartialState.RemovedItem)
        loader.loadSubcategories(domain, { list -> onItemsLoaded(list) }, { s -> onLoadFailed(s) })
    }

    private fun onItemsLoaded(list: List<Any?>) {
        dispatch(MenuListPartialState.LoadedPage(list))
    }

    private fun onLoadFailed(s: String) {
        // On failure the state is reduced first, then the message is posted once as an event.
        dispatch(MenuListPartialState.MovedToCart)
        events.post(MenuListErroredState(s))
    }

    private fun hasContent(viewState: MenuListViewState): Boolean {
        return viewState.isLoading() || !viewState.getMenuItems().isEmpty()
    }

    fun dispatch(partialState: MenuListPartialState) {
        state.r(reducer.reduce(partialState))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the loader when the ViewModel is cleared.
        loader.cancel()
    }

    fun getState(): LiveData<MenuListViewState> {
        return state
    }

    fun getEvents(): SingleEventLiveData<MenuListErroredState> {
        return events
    }
}
