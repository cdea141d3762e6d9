package app.follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.activity.browse.RefreshableFeed

abstract class BaseListViewModel<DATA : Any> : ViewModel(), RefreshableFeed {

    abstract val viewStateLiveData: LiveData<ProfileListViewState<DATA>>

    abstract fun fetchItems()

    abstract fun unfollow(id: String)

    /**
     * Refreshing uses the same call as fetching.
     */
    override fun refresh2() {
        fetchItems()
    }

    // True while a state exists, more items can still be loaded and no page is on its way
    override fun isRefreshing(): Boolean {
        return viewStateLiveData.value?.let { !it.noMoreItems && !it.isLoading } ?: false
    }
}
