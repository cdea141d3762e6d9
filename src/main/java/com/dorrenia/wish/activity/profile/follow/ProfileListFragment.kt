/*
 * Hosts a two-page ViewPager2 switched by two tab buttons: secondButton shows page 0 and
 * firstButton shows page 1. Both page view models are obtained from the host activity's ViewModel
 * store and handed to FollowListAdapter, which renders the pages. Swiping is turned off, so pages
 * change only through the buttons. A page-change callback keeps the matching button selected and
 * bold.
 */
package com.dorrenia.wish.activity.profile.follow

import android.graphics.Typeface
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.binding.FooterBinding
import app.follow.FollowListAdapter
import app.fonts.FontUtil
import app.livedata.LazyViewModelFactory
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class ProfileListFragment : BindingUiFragment<UserListActivity, FooterBinding>() {

    // Only the tab of the current page is selected and shown in bold
    private class TabPageChangeListener(private val binding: FooterBinding) : ViewPager2.OnPageChangeCallback() {
        /**
         * For a position other than 0 or 1, both buttons are left unselected and in the normal
         * style.
         */
        override fun onPageSelected(position: Int) {
            arrayOf(binding.secondButton, binding.firstButton).forEach { button ->
                button.isSelected = false
                button.typeface = FontUtil.getTypefaceForStyle(Typeface.NORMAL)
            }
            when (position) {
                0 -> binding.secondButton
                1 -> binding.firstButton
                else -> null
            }?.apply {
                isSelected = true
                typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            }
        }
    }

    private val pagerAdapter: FollowListAdapter = FollowListAdapter()

    /**
     * Reads listService and listSpec from the host activity; the lazy factory calls this only when
     * the activity has no UserListViewModel yet.
     */
    private fun createFollowTabsViewModel(): UserListViewModel {
        return UserListViewModel(baseActivity.listService, baseActivity.listSpec)
    }

    private fun createMerchantListViewModel(): MerchantListViewModel {
        return MerchantListViewModel(baseActivity.profileUserId)
    }

    override fun releaseImages() {}

    override fun createBinding(): FooterBinding {
        return FooterBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: FooterBinding) {
        // Scoped to baseActivity rather than the fragment, so a re-created fragment gets the same
        // view models and their already loaded lists.
        val followViewModel = ViewModelProviders.of(baseActivity, LazyViewModelFactory { createFollowTabsViewModel() })
            .get(UserListViewModel::class.java)
        val merchantViewModel = ViewModelProviders.of(baseActivity, LazyViewModelFactory { createMerchantListViewModel() })
            .get(MerchantListViewModel::class.java)
        pagerAdapter.setViewModels(followViewModel, merchantViewModel)
        // Swiping is disabled, so only the tab buttons below change the page.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = pagerAdapter
        binding.pager.registerOnPageChangeCallback(TabPageChangeListener(binding))
        // Marked by hand to match page 0, which the pager shows first.
        binding.secondButton.isSelected = true
        binding.secondButton.setOnClickListener { onFollowersTabClicked(binding, it) }
        binding.firstButton.setOnClickListener { onFollowingTabClicked(binding, it) }
    }

    private fun onFollowersTabClicked(binding: FooterBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        binding.pager.currentItem = 0
    }

    private fun onFollowingTabClicked(binding: FooterBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        binding.pager.currentItem = 1
    }

    override fun restoreImages() {}
}
