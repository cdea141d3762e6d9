/*
 * Pages video carousels from the explore-page service into a LiveData state. Each refresh2 call,
 * unless noMoreItems is set, launches a coroutine in viewModelScope. That coroutine requests three
 * rows starting at nextOffset and appends them to data. It takes the response's offset and
 * noMoreItems, keeping the old values where the response leaves them null. A failed request sets
 * noMoreItems, which makes every later refresh2 return at once.
 */
package app.explore.videocarousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.activity.browse.RefreshableFeed
import com.dorrenia.wish.api.service.standalone.GetExplorePageVideoCarouselsService as VideoCarouselService
import kotlinx.coroutines.launch

class VideoCarouselListViewModel : ViewModel(), RefreshableFeed {

    private val stateLiveData = MutableLiveData(VideoCarouselListViewState())
    fun getState(): LiveData<VideoCarouselListViewState> = stateLiveData

    private val repository = VideoCarouselService()

    override fun refresh2() {
        // Once the end is reached, or after a failure, no further request is made.
        if (stateLiveData.value?.noMoreItems == true) return
        viewModelScope.launch {
            // For example, the first call asks for rows 0 to 2. If the response's offset is 3, the
            // next call starts at 3.
            val startIndex = stateLiveData.value?.nextOffset ?: 0
            val count = 3

            val videoList = repository.requestService(startIndex, count)
            if (videoList.isSuccess) {
                val state = stateLiveData.value
                stateLiveData.value = state?.copy(
                    data = state.data + (videoList.data?.items ?: emptyList()),
                    noMoreItems = videoList.data?.noMoreItems ?: state.noMoreItems,
                    nextOffset = videoList.data?.offset ?: state.nextOffset,
                )
            } else {
                // stop pagination
                val state = stateLiveData.value
                stateLiveData.value = state?.copy(noMoreItems = true)
            }
        }
    }

    override fun isRefreshing(): Boolean {
        val state = stateLiveData.value
        if (state != null) {
            // This reports whether more pages may still be loaded, not whether a request is in
            // flight.
            return !state.noMoreItems
        }
        return false
    }

    companion object
}
