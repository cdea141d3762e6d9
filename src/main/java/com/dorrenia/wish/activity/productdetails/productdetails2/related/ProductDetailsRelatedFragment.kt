/*
 * Runs the related-products tab. onBindingReady sets up the feed and sets contentBound, and the
 * first refreshContent sets needsInitialDisplay. Whichever of the two comes second lets
 * applyPendingRefresh run the first feed refresh and attach the scroll listener, once. loadContent
 * pauses playback of the visible feed items, and refreshContent resumes it after a short delay.
 * With either Garrofen flag on, completed loads are passed to the Garrofen fragment.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.related

import app.analytics4.FeedSection
import androidx.lifecycle.Observer
import app.rennerel.GarrofenPdpLauncher
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import config.ExperimentDataCenter
import app.binding.PelvaDorBinding
import feed2.FeedData
import feed2.FeedTileLogger.FeedType
import app.address.PlaybackAction

class ProductDetailsRelatedFragment : ProductDetailsTabFragment<PelvaDorBinding>() {

  override val tab
    get() = ProductDetailsTabFragment.Tab.RELATED

  private var contentBound = false

  override val contentLayoutId
    get() = R.string.related

  private var needsInitialDisplay = false

  private var firstLoad = true

  /**
   * The experiment flags are read once, when the fragment is created.
   */
  private val pdpGarrofenModeEnabled = ExperimentDataCenter.getInstance().isPdpGarrofenModeEnabled

  private val pdpGarrofenModeV2 = ExperimentDataCenter.getInstance().isPdpGarrofenModeV2

  /**
   * This starts true only in V2 mode. The first completed load then opens the Garrofen fragment
   * without condition. Later loads show it only while it is visible.
   */
  private var needsFragmentCheck = pdpGarrofenModeV2

  private val pdpTopFoldOptimizationEnabled = ExperimentDataCenter.getInstance().isPdpTopFoldOptimizationEnabled()

  override fun loadContent() {
    if (isAdded) {
      binding.feedView.applyPlaybackAction(PlaybackAction.PAUSE)
    }
  }

  override fun refreshContent() {
    if (firstLoad) {
      needsInitialDisplay = true
      firstLoad = false
    }
    applyPendingRefresh()
    if (isAdded) {
      // Playback resumes 200 ms after the refresh, posted on the feed view, and only while the
      // fragment is added.
      binding.feedView.postDelayed({
        binding.feedView.applyPlaybackAction(PlaybackAction.PLAY)
      }, 200L)
    }
  }

  override fun createBinding() = PelvaDorBinding.inflate(layoutInflater)

  override fun onBindingReady(binding: PelvaDorBinding) {
    binding.feedView.setupFeed(
      baseActivity.getProductId(), baseActivity.getShareUrl(), FeedSection.PDP_RELATED_TAB_FEED)

    // Example: with only pdpGarrofenModeEnabled on, needsFragmentCheck starts false, so every
    // completed load goes through the visibility check and the fragment is never opened from here.
    // With V2 on, the first completed load opens it.
    if (pdpGarrofenModeEnabled || pdpGarrofenModeV2) {
      binding.feedView.relatedViewModel.state.observe(
        viewLifecycleOwner,
        Observer { state ->
          if (state.isLoadingComplete) {
            // After the first launch, only show again while the Garrofen fragment is visible.
            if (!needsFragmentCheck) {
              val fragment = GarrofenPdpLauncher.findFragment(baseActivity)
              if (fragment == null || !fragment.isVisible) {
                return@Observer
              }
            }
            GarrofenPdpLauncher.showFragment(
              activity = baseActivity,
              selectedProductId = baseActivity.getProductId().orEmpty(),
              title = "",
              source = null,
              productIds = emptyList(),
              feedItems = state.items,
              feedData = FeedData(
                FeedType.PRODUCT_DETAIL_RELATED_TAB.toString(),
                null,
              ),
            ) {
              // The callback given to showFragment refreshes this tab's related feed view model.
              binding.feedView.relatedViewModel.refresh()
            }
            // Later loads only update a Garrofen fragment that is already visible.
            needsFragmentCheck = false
          }
        },
      )
    }

    contentBound = true
    if (pdpTopFoldOptimizationEnabled) {
      binding.feedView.applySwipeRefreshTopMargin()
    }
    applyPendingRefresh()
  }

  private fun applyPendingRefresh() {
    if (contentBound && needsInitialDisplay) {
      // The flag is cleared first, so later calls from either side do nothing; refreshContent sets
      // it again only on its first call.
      needsInitialDisplay = false
      binding.feedView.refreshFeed()

      val recyclerView = binding.feedView.binding.recycler
      // The scroll listener is attached only when the recycler already has a layout manager.
      recyclerView.layoutManager?.let { layoutManager ->
        attachScrollListener(recyclerView, layoutManager)
      }
    }
  }
}
