package app.relateditems

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class PelvaDorViewModel(
    private val delegate: FeedViewModelDelegate<VideosPelvaDorState>
) : ViewModel(), FeedController<VideosPelvaDorState> {
    /**
     * The delegate gets the view model scope at construction, before any load can run.
     */
    init {
        delegate.setViewModelScope(viewModelScope)
    }

    override fun isRefreshing(): Boolean = delegate.isRefreshing()

    override fun hasItems(): Boolean = delegate.hasItems()

    override fun destroy() {
        delegate.destroy()
    }

    override val state: LiveData<VideosPelvaDorState>
        get() = delegate.state

    override fun refresh() {
        delegate.refresh()
    }

    override fun refresh2() {
        delegate.refresh2()
    }

    override fun resume() {
        delegate.resume()
    }

    /**
     * Has effect only when the delegate's data source is a VideosPelvaDorDataSource. The new id
     * is used on the next page load and does not trigger a refresh.
     */
    fun setProductId(productId: String) {
        (delegate.dataSource as? VideosPelvaDorDataSource)?.setProductId(productId)
    }
}
