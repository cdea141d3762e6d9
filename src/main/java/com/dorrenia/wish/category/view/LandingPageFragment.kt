/*
 * Hosts the feed view for the domain named in the fragment arguments. Once the binding is ready it
 * adds an outline menu item and sets up and refreshes the feed, and the home action scrolls the
 * feed to the top.
 */
package com.dorrenia.wish.category.view

import app.actionbar.MenuActionItem
import app.binding.LandingPageBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.category.LandingPageActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class LandingPageFragment : BindingUiFragment<LandingPageActivity, LandingPageBinding>() {

    /**
     * Throws IllegalStateException when the arguments or the "domain_name" string are missing.
     */
    private val domainName: String
        get() = checkNotNull(arguments?.getString("domain_name"))

    override fun createBinding(): LandingPageBinding = LandingPageBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: LandingPageBinding) {
        baseActivity.actionBarManager?.apply {
            addItem(
                MenuActionItem.createOutlineItem(
                    this,
                    true,
                    true
                )
            )
        }

        binding.feedView.setup(domainName)
        binding.feedView.refreshIfReady()
    }

    override fun handleReload() {
    }

    override fun onFragmentHidden() {
    }

    /**
     * Scrolls on home but still returns the base class's result.
     */
    override fun onOptionItemSelected(optionItemId: Int): Boolean {
        if (optionItemId == R.id.action_item_home) {
            binding.feedView.scrollToTop()
        }

        return super.onOptionItemSelected(optionItemId)
    }
}
