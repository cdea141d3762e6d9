/*
 * Fragment that builds a feed view from a WishFilter made from the request id, adds it to a frame
 * container, and forwards pause, resume, load and back events to that view when it implements the
 * matching interface. Until onBindingReady runs, contentView is null and those forwards do
 * nothing.
 */
package com.dorrenia.wish.activity.browse

import analytics.EventLogger
import app.binding.FrameContainerBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.search.SearchActivity
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import feed2.FeedData
import spans.Recyclable
import android.content.Intent
import android.view.View

class UniversalFilteredFeedFragment<A : BaseActivity> :
  BindingUiFragment<A, FrameContainerBinding>() {

  private val requestId: String
    get() = checkNotNull(arguments?.getString("ArgRequestId"))

  private var contentView: View? = null
  private var feedData: FeedData? = null

  override fun pauseContent() {
    (contentView as? Recyclable)?.pause()
  }

  override fun onBindingReady(binding: FrameContainerBinding) {
    // The feed data is re-tagged with the request id; when the argument is absent, feedData stays
    // null.
    feedData = requireArguments().getParcelable<FeedData>("ExtraFeedData")?.withFeedId(requestId)

    val filter = WishFilter(requestId)
    val contentView = filter.createFeedView(
        requireContext(),
        tabSelector = FilterNavigatorImpl(requireContext()),
        feedData = feedData,
    )
    binding.root.addView(contentView)
    this.contentView = contentView
  }

  override fun createBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

  override fun resumeContent() {
    (contentView as? Recyclable)?.resume()
  }

  override fun onLoadContent() {
    // Order: the view is told it is selected, then loading starts, then the search action is wired
    // on the activity.
    super.onLoadContent()

    (contentView as? TabFeedView)?.onSelected()

    startLoading()

    withActivity { activity -> setupActivityActions(activity) }
  }

  override fun handleBackPressed(): Boolean {
    // Falls back to the default back handling only when the view is not a BackToTopHandler;
    // otherwise that view's result is returned as is.
    return (contentView as? BackToTopHandler)?.handleBackToTop() ?: super.handleBackPressed()
  }

  companion object {

    private fun setupActivityActions(baseActivity: BaseActivity) {
      with(baseActivity) {
        // Without an action bar, no search listener is set and the bar is not shown.
        val actionBarManager = actionBarManager ?: return
        actionBarManager.setOnSearchClickListener {
          openSearch(this)
        }
        actionBarManager.show()
      }
    }

    private fun openSearch(activity: BaseActivity) {
      EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_SUBCATEGORY.send()
      activity.startActivity(Intent(activity, SearchActivity::class.java))
    }
  }
}
