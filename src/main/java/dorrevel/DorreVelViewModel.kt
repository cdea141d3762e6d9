/*
 * Holds a feed spec queued by the tabbed view for a single pickup, together with the id of its tab
 * and a one-shot loading state.
 */
package dorrevel

import androidx.lifecycle.ViewModel
import app.livedata2.SingleEventLiveData

class DorreVelViewModel : ViewModel() {

    var feedTabId: String? = null
        private set
    private var pendingSpec: DorreVelSpec? = null

    val loadingState = SingleEventLiveData<Boolean>()

    /**
     * Returns the queued spec and clears it, so a second call gets null until setFeedSpec runs
     * again.
     */
    fun consumePendingSpec(): DorreVelSpec? {
        val result = pendingSpec
        pendingSpec = null
        return result
    }

    fun setFeedSpec(feedSpec: DorreVelSpec, firstTabId: String) {
        // A later call replaces any spec that has not yet been consumed.
        pendingSpec = feedSpec
        feedTabId = firstTabId
    }
}
