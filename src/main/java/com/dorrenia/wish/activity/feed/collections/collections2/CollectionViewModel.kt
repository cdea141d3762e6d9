/*
 * A feed view model that forwards feed loading and state to a FeedViewModelDelegate and adds
 * collection-specific actions. It also serves as a Garrofen PDP source, exposing the current title
 * and items and a reload callback. Save and unsave requests go through service objects, and their
 * successes are published as one-off CollectionEvent values. applyFilters resets state and
 * triggers a reload through the delegate.
 */
package com.dorrenia.wish.activity.feed.collections.collections2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpSource
import app.rennerel.Callback
import app.collections.feed.CollectionUniversalFeedViewState
import com.dorrenia.wish.api.model.WishFilter
import app.feed.items.FeedItem
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate
import app.livedata2.SingleEventLiveData
import savedcollection.AddToSavedCollectionsService
import savedcollection.RemoveSavedCollectionService
import app.api.request.ServiceRegistry

class CollectionViewModel(private val delegate: FeedViewModelDelegate<CollectionUniversalFeedViewState>) :
    ViewModel(),
    FeedController<CollectionUniversalFeedViewState>,
    GarrofenPdpSource {

    private val requestManager = ServiceRegistry()
    /**
     * Written only from the save and unsave success callbacks. Outside code reads it as
     * collectionEvents.
     */
    private val collectionEventsData: SingleEventLiveData<CollectionEvent> = SingleEventLiveData()

    private var filters: List<WishFilter> = emptyList()

    override val state: LiveData<CollectionUniversalFeedViewState> get() = delegate.state

    /**
     * Garrofen asks the feed to reload through this callback.
     */
    override val callback: Callback
        get() = Callback {
            refresh()
        }

    override val pdpInfo: GarrofenPdpInfo
        get() {
            // Title and items are read from the current state value. With no state yet, the title
            // is null and the item list is empty.
            val title = state.value?.collectionExtraInfo?.feedTitle
            // Product ids are always passed as an empty list here.
            val disabledFilterTagIds = emptyList<String>()
            val items: List<FeedItem> = state.value?.items ?: emptyList()
            return GarrofenPdpInfo(
                title = title,
                source = null,
                productIds = disabledFilterTagIds,
                feedItems = items
            )
        }

    val collectionEvents: LiveData<CollectionEvent>
        get() = collectionEventsData

    init {
        // This hands the delegate this view model's scope, which is cancelled when the view model
        // is cleared.
        delegate.setViewModelScope(viewModelScope)
    }

    fun saveCollection(collectionId: String) {
        requestManager.getService(AddToSavedCollectionsService::class.java)
            .addCollection(
                collectionId, {
                    // The saved event takes its title from the service response.
                    collectionEventsData.value = CollectionEvent.SaveCollectionEvent(title = it.title, isSaved = true)
                }, {
                    // TODO: handle error
                }
            )
    }

    fun unsaveCollection(collectionId: String) {
        requestManager.getService(RemoveSavedCollectionService::class.java)
            .removeCollection(
                collectionId, {
                    // The unsave event leaves the title at its default empty string.
                    collectionEventsData.value = CollectionEvent.SaveCollectionEvent(isSaved = false)
                }, {
                    // TODO: handle error
                }
            )
    }

    fun applyFilters(value: List<WishFilter>) {
        filters = value
        // This replaces the state with one holding only the selected filters, and
        // refresh() then reloads the feed from the first page.
        delegate.liveState.value = CollectionUniversalFeedViewState(
            filters = value
        )
        refresh()
    }

    fun setInitialState(initialState: CollectionUniversalFeedViewState) {
        // The state is handed to the delegate as pending rather than written to live state
        // directly.
        delegate.setPendingState(initialState)
    }
    /**
     * This and the remaining FeedController overrides forward unchanged to the delegate.
     */
    override fun hasItems(): Boolean {
        return delegate.hasItems()
    }

    override fun refresh2() {
        delegate.refresh2()
    }

    override fun refresh() {
        delegate.refresh()
    }

    override fun destroy() {
        delegate.destroy()
    }

    override fun resume() {
        delegate.resume()
    }

    override fun isRefreshing(): Boolean {
        return delegate.isRefreshing()
    }
}
