/*
 * Feed view for the related-products tab. setupFeed stores the product id, share url and feed
 * section. It then initializes the base view and adds a listener that plays visible items when
 * scrolling stops. The view model is fetched lazily from the host activity's store under the feed
 * type's string key. Its factory builds the data source from the stored fields, so setupFeed must
 * come before the first access. applyPlaybackAction plays or pauses only the rows on screen, and
 * the fragment reaches the view model through relatedViewModel.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.related

import app.analytics4.FeedSection
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import app.text2.childViews
import app.text2.findLifecycleOwner
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.setMarginsNullable
import feed2.FeedTileLogger.FeedType
import feed.builder.setFeed
import app.feed.items.FeedItem
import feed.state2.FeedViewModelDelegate
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import app.address.PlaybackAction
import app.pelvador.RelatedItemFeedDataSource
import app.pelvador.RelatedItemFeedViewModel
import app.pelvador.RelatedItemFeedViewState
import app.livedata.LazyViewModelFactory

class RelatedItemFeedView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    UniversalFeedView<FeedItem, RelatedItemFeedViewState, RelatedItemFeedViewModel>(
        context,
        attrs,
        defStyle,
    ) {

  override val binding = createFeedHolder()

  // The adapter is built on first use with the related-tab feed type and the nearest lifecycle
  // owner. createDelegate reads its rendererKeys, so it is created then if not earlier.
  override val itemAdapter: UniversalFeedAdapter by lazy {
    UniversalFeedAdapter().also {
      it.setFeed(
          FeedType.PRODUCT_DETAIL_RELATED_TAB.toString(),
          FeedType.PRODUCT_DETAIL_RELATED_TAB,
          lifecycleOwner = findLifecycleOwner(),
      )
    }
  }

  override val viewModel: RelatedItemFeedViewModel by lazy {
    // The store belongs to the activity and the key is fixed. A second feed view in the same
    // activity therefore gets the existing instance, and the factory, with this view's product
    // fields, runs only when none exists yet.
    ViewModelProviders.of(
            getBaseActivity(),
            LazyViewModelFactory({ RelatedItemFeedViewModel(createDelegate()) }),
        )
        .get(FeedType.PRODUCT_DETAIL_RELATED_TAB.toString(), RelatedItemFeedViewModel::class.java)
  }

  val relatedViewModel: RelatedItemFeedViewModel
    get() = viewModel

  private var productId: String? = null

  private var shareUrl: String? = null

  private var relevancyFeedModule: FeedSection? = null

  private fun createDelegate(): FeedViewModelDelegate<RelatedItemFeedViewState> =
      FeedViewModelDelegate(
          RelatedItemFeedDataSource(
              productId,
              shareUrl,
              gridSpanCount,
              itemAdapter.rendererKeys,
              relevancyFeedModule = relevancyFeedModule,
          ),
      )

  fun applyPlaybackAction(operation: PlaybackAction) {
    // Only a LinearLayoutManager or a subclass can report the visible range; with any other layout
    // manager nothing happens.
    val layoutManager = binding.recycler.layoutManager as? LinearLayoutManager
    layoutManager?.let {
      itemAdapter.applyOperationToRange(
          it.findFirstVisibleItemPosition(),
          it.findLastVisibleItemPosition(),
          operation,
      )
    }
  }

  fun setupFeed(productId: String?, shareUrl: String?, relevancyFeedModule: FeedSection?) {
    this.productId = productId
    this.shareUrl = shareUrl
    this.relevancyFeedModule = relevancyFeedModule
    // The fields are assigned before super.initialize(), so a view model created from here on sees
    // this product's values.
    super.initialize()
    binding.recycler.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Playback restarts only when scrolling settles, not during a drag or fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              applyPlaybackAction(PlaybackAction.PLAY)
            }
          }
        },
    )
  }

  fun refreshFeed() {
    viewModel.refresh()
  }

  // Pushes the first swipe-refresh container down by the top padding.
  fun applySwipeRefreshTopMargin() {
    for (v in childViews) {
      // A SwipeRefreshLayout whose params lack margins is skipped, and the search goes on to the
      // next child.
      if (v is SwipeRefreshLayout && v.layoutParams is ViewGroup.MarginLayoutParams) {
        v.setMarginsNullable(0, getDimensionPixelSize(R.dimen.six_padding), 0, 0)
        break
      }
    }
  }
}
