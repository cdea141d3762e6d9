/*
 * Binds the free-gift feed view and starts it once the binding exists. It then observes the view
 * model so that a title in the state reaches the action bar, but only while the activity title is
 * empty. Resume and pause are forwarded to the visibility helper along with the feed view, and
 * showing the fragment selects the feed.
 */
package com.dorrenia.wish.ui.activities.buoi.freegift

import analytics.EventLogger
import app.binding.FreeGiftFeedBinding
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import factory.FreeGiftFeedViewState
import spans.ViewVisibilityHelper

class FreeGiftFeedFragment<A : BaseActivity> : BindingUiFragment<A, FreeGiftFeedBinding>() {
    private fun handleStateChange(state: FreeGiftFeedViewState) {
        state.title?.let { title ->
            // Only fills in the title while the activity has none of its own
            if (baseActivity.title.isEmpty()) {
                baseActivity.actionBarManager?.setTitle(title)
            }
        }
    }

    override fun handleResume() {
        ViewVisibilityHelper.onResume(binding.feedView)
    }

    override fun handlePause() {
        ViewVisibilityHelper.onPause(binding.feedView)
    }

    override fun onFragmentShown() {
        binding.feedView.onFeedSelected()
    }

    override fun onBindingReady(binding: FreeGiftFeedBinding) {
        val feedView = binding.feedView
        feedView.initialize()

        // Observation is tied to the view lifecycle, so title updates stop once the fragment's
        // view is destroyed.
        feedView.viewModel.state.observe(viewLifecycleOwner) {
            handleStateChange(it)
        }

        EventLogger.TrackingEvent.IMPRESSION_FREE_GIFT_DELAY_CLAIM_FEED.send()
    }

    override fun createBinding(): FreeGiftFeedBinding {
        return FreeGiftFeedBinding.inflate(layoutInflater)
    }
}
