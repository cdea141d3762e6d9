/*
 * Contract a feed screen drives: observable state plus calls to reset, reload, resume and release
 * the feed.
 */
package feed.state2

import androidx.lifecycle.LiveData
import app.feed.state.FeedViewState
import com.dorrenia.wish.activity.browse.RefreshableFeed

interface FeedController<T : FeedViewState<*>> : RefreshableFeed {
    val state: LiveData<T>
    fun destroy()
    fun hasItems(): Boolean
    fun refresh()
    override fun refresh2()
    fun resume()
}
