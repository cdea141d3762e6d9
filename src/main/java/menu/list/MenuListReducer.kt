/*
 * Turns each partial state into a fresh view state without reading the previous one, so every
 * field not set here goes back to its default.
 */
package menu.list

class MenuListReducer {

    fun reduce(partialState: MenuListPartialState): MenulistViewState {
        // RemovedItem gives an empty list with loading on, and MovedToCart gives the all-default
        // state.
        return when (partialState) {
            is MenuListPartialState.LoadedPage -> MenulistViewState(menusItems = partialState.menusItems)
            is MenuListPartialState.MovedToCart -> MenulistViewState()
            is MenuListPartialState.RemovedItem -> MenulistViewState(
                isLoading = true,
            )
        }
    }
}
