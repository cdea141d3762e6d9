/*
 * Exposes the feed through a delegate that does the controller work, and also acts as a
 * product-detail source whose callback refreshes the feed.
 */
package bravofen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpSource
import app.rennerel.Callback
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class BravoFenViewModel(
  private val delegate: FeedViewModelDelegate<BravoFenFeedViewState>,
) : ViewModel(),
  GarrofenPdpSource,
  FeedController<BravoFenFeedViewState> by delegate {

  private var currentQuery: String? = null

  init {
    // Gives the delegate this ViewModel's scope, so its coroutines are cancelled when the
    // ViewModel is cleared.
    delegate.setViewModelScope(viewModelScope)
  }

  fun setFeedTitle(query: String?) {
    currentQuery = query
  }

  override val callback: Callback get() = Callback { refresh() }

  /**
   * Built fresh on each read, with no product IDs; feedItems is empty while the delegate holds no
   * state value.
   */
  override val pdpInfo: GarrofenPdpInfo
    get() = GarrofenPdpInfo(
      title = currentQuery,
      productIds = listOf(),
      feedItems = delegate.state.value?.items ?: listOf(),
    )
}
