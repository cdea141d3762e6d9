/*
 * Page-load phases that RatingsReducer stores in the view state's pageState.
 */
package ratings

enum class LoadState {
    LOADING, ERRORED, SUCCESS
}
