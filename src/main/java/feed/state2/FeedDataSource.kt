/*
 * Supplies a feed's starting state and computes each next page from it.
 */
package feed.state2

import app.feed.state.FeedViewState

interface FeedDataSource<STATE : FeedViewState<*>> {
    val initialState: STATE

    suspend fun loadPage(currentState: STATE): STATE
}
