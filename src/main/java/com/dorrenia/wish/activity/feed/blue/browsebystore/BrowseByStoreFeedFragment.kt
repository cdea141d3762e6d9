/*
 * Builds the browse-by-store screen. When the binding is ready, it starts the feed shimmer, fills
 * the header and action bar title from the activity's pickup location, passes the location to the
 * feed and observes the feed view model's state. Collapsing the app bar drives the action bar
 * progress and fades the header. Feed state decides header visibility, and headerStateHandled
 * makes the action bar restyle happen once.
 */
package com.dorrenia.wish.activity.feed.blue.browsebystore

import app.actionbar.TabStyle
import app.binding.BrowseByStoreBinding
import app.feed.browsebystore.BrowseByStoreFeedState
import app.text2.findBaseActivity
import app.text2.setGone
import app.text2.setVisible
import loading.shimmer
import loading.stopShimmer
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class BrowseByStoreFeedFragment : BindingUiFragment<BrowseByStoreFeedActivity, BrowseByStoreBinding>() {

    /**
     * Set when the action bar is restyled, so later noMoreItems states do not restyle it again. It
     * is never reset in this fragment.
     */
    private var headerStateHandled = false

    private fun onAppBarOffsetChanged(
        activity: BrowseByStoreFeedActivity,
        binding: BrowseByStoreBinding,
        it: AppBarLayout,
        offset: Int
    ) {
        // The offset is 0 when the app bar is expanded and -totalScrollRange when it is collapsed,
        // so progress runs from 0 to 1. For example, offset -150 with range 300 gives 0.5, and the
        // header alpha becomes 0.5.
        val scrollProgress = abs(offset.toFloat() / it.totalScrollRange.toFloat())
        activity.actionBarManager?.setScrollProgress(scrollProgress)
        activity.actionBarManager?.setHeaderProgress(scrollProgress)
        binding.headerView.alpha = 1.0f - scrollProgress
    }

    private fun updateFeedHeaderState(state: BrowseByStoreFeedState) {
        val header = binding.headerView
        // The header stays hidden until the store's products have loaded.
        if (!state.loadingComplete) {
            header.setGone()
        } else if (state.noMoreItems) {
            header.setVisible()
            if (!headerStateHandled) {
                headerStateHandled = true
                // Switches the action bar to a dark overlay style with a transparent theme and
                // default tabs. Nothing happens if no base activity or action bar manager is
                // found.
                header.findBaseActivity()?.actionBarManager?.let {
                    it.setOverlayStyle(object : TabStyle.DarkOverlayTabStyle() {
                        override fun getTheme(): TabStyle.TabTheme {
                            return TabStyle.TabTheme.TRANSPARENT
                        }
                    })
                    it.setTabStyle(TabStyle.defaultStyle())
                }
            }
        }
    }

    fun startShimmer() {
        binding.feedView.shimmer()
    }

    fun stopShimmer() {
        binding.feedView.stopShimmer()
    }

    override fun createBinding(): BrowseByStoreBinding = BrowseByStoreBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: BrowseByStoreBinding) {
        val activity = getBaseActivity()
        startShimmer()
        val pickupLocation = activity.pickupLocation
        if (pickupLocation != null) {
            binding.headerView.setPickupLocation(pickupLocation)
            activity.actionBarManager?.setTitle(pickupLocation.storeName)
        }
        binding.appBar.addOnOffsetChangedListener { it, offset ->
            onAppBarOffsetChanged(activity, binding, it, offset)
        }
        // The location is passed even when null, while the header and title are filled only for a
        // non-null location.
        binding.feedView.setPickupLocation(activity.pickupLocation)
        with(binding.feedView.viewModel) {
            // Observing with the view lifecycle stops updates once the fragment's view is
            // destroyed.
            state.observe(viewLifecycleOwner) {
                updateFeedHeaderState(it)
            }
        }
    }

    override fun onBindingDestroyed() {
        super.onBindingDestroyed()
        // The feed view is released whenever the binding is torn down.
        binding.feedView.destroy()
    }
}
