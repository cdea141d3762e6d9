/*
 * Shows the video contest feed by rendering state from an activity-scoped view model. Once the
 * binding is ready, it shows a default action bar, links the app bar collapse to the banner fade
 * and action bar title, subscribes to state and starts a load. applyState takes one of two paths.
 * On error, it shows a dialog and a retry or rules banner. Otherwise it fills the title, the rules
 * menu item, the banner header and the tabs. One pager adapter is shared by the pager, the header
 * and the tab filters.
 */
package com.dorrenia.wish.activity.ugcvideocontest

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.api.request.NetworkUtils
import app.binding.PromotionFeedBinding
import app.livedata.FunctionObserverAdapter
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import kotlin.math.abs
import ugc.videocontest.ContestFeedPagerAdapter
import ugc.videocontest.ContestOfficialRulesMenuItem
import ugc.videocontest.ContestViewModelContract
import ugc.videocontest.UgcVideoContestViewState
import ugc.videocontest.UgcVideoContestOfficialRulesSpec
import ugc.videocontest.UgcVideoContestViewModel
import ugc.videocontest.UgcVideoContestViewModelFactory

class UgcVideoContestFragment : BindingUiFragment<UgcVideoContestActivity, PromotionFeedBinding>() {
    /**
     * Shared by the pager, attached in onViewCreated, and the banner header; the spec's tabs fill
     * it through setFilters.
     */
    private val adapter = ContestFeedPagerAdapter()
    /**
     * Scoped to the host activity through requireActivity, so the state outlives this fragment's
     * view and is shared with others in that activity.
     */
    private val viewModel: ContestViewModelContract by lazy { createViewModel() }

    override fun createBinding(): PromotionFeedBinding {
        return PromotionFeedBinding.inflate(layoutInflater)
    }

    override fun onFragmentShown() {
    }

    override fun onFragmentHidden() {
    }

    override fun onBindingReady(binding: PromotionFeedBinding) {
        // With no title or spec yet, this shows the browsing string and the default underlined
        // style.
        setupActionBar(null, null)

        val hostActivity = baseActivity
        // Fade the banner and update the action bar as the app bar collapses.
        binding.appBar.addOnOffsetChangedListener { layout, verticalOffset ->
            val percentage = abs(verticalOffset.toFloat() / layout.totalScrollRange)
            hostActivity.actionBarManager?.setScrollProgress(percentage)
            hostActivity.actionBarManager?.titleAlpha = percentage
            binding.customHeader.alpha = 1 - percentage
            // The rules item collapses once scrolling passes 10%, for example an offset of -31 out
            // of 300 gives about 0.103.
            hostActivity.actionBarManager?.contestRulesMenuItem?.setCollapsed(percentage > 0.1F)
        }

        with(viewModel.state) {
            // Clearing this owner's observers first keeps a repeated binding setup from
            // registering applyState twice.
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner, FunctionObserverAdapter<UgcVideoContestViewState?>(::applyState))
        }
        viewModel.load()
    }

    /**
     * Returns without change when detached from the activity or when the state is null.
     */
    private fun applyState(state: UgcVideoContestViewState?) {
        val activity = baseActivity ?: return
        if (state == null)
            return
        // The error path hides the tabs, progress, header and placeholder, then returns, so no
        // part of the spec is rendered.
        if (state.isErrored) {
            with(binding) {
                setGoneAll(tabStrip, progressBar, customHeader, placeholder)
                activity.showErrorDialog(state.errorMessage)
            }
            setupRulesBanner()
            return
        }

        with(binding) {
            // Any non-error state hides the retry banner left by an earlier error.
            includedHeader.root.setGone()
            progressBar.setVisibleOrGone(!state.loadingComplete)
            state.spec?.let { spec ->
                setupActionBar(spec.title, spec.officialRules, isLoaded = true)
                spec.banners?.let { banners ->
                    customHeader.setup(adapter, banners)
                    placeholder.setVisible()
                } ?: setGoneAll(customHeader)
                val tabs = spec.tabs
                // Tabs are set up only when the spec has at least one; a null or empty list hides
                // the strip.
                if (!tabs.isNullOrEmpty()) {
                    adapter.setFilters(tabs)
                    setupTabs()
                } else {
                    tabStrip.setGone()
                }
            }
        }
    }

    private fun onPageChanged(position: Int) {
    }

    private fun setupTabs() {
        val tabs = binding.tabStrip
        baseActivity?.actionBarManager?.tabStrip = tabs
        tabs.setTextColorResources(R.color.CT12, R.color.CT1)
        tabs.setTextStyles(Typeface.BOLD, Typeface.NORMAL)
        val pager = binding.pager
        // The strip follows the pager's pages; the pager's adapter is attached in onViewCreated.
        tabs.setViewPager(pager)
        tabs.setVisible()
    }

    private fun setupRulesBanner() {
        with(binding.includedHeader) {
            // Connected shows the rules action with the unable-to-load text and error icon;
            // offline shows the connect prompt.
            val isConnected = NetworkUtils.isNetworkConnected()
            actionText.setText(if (isConnected) R.string.contest_rules_action else R.string.connect)
            itemSubtitleText.setText(if (isConnected) R.string.contest_unable_to_load_rules_subtitle else R.string.contest_connect_subtitle)
            itemImageView.setImageResource(if (isConnected) R.drawable.wish_error_icon_streamline else R.drawable.connect_gradient)
            // A tap retries the load whatever the connectivity; the result comes back through
            // applyState.
            itemTitleText.setOnClickListener {
                viewModel.load()
            }
            root.setVisible()
        }
    }

    private fun setupActionBar(
        actionTitle: String?,
        officialRulesSpec: UgcVideoContestOfficialRulesSpec?,
        isLoaded: Boolean = false
    ): ActionBarManager? {
        return baseActivity?.let { activity ->
            activity.actionBarManager?.let { actionBar ->
                val title = actionTitle ?: WishApplication.getInstance().getString(R.string.browsing)
                actionBar.setTitle(title)
                actionBar.show()
                configureToolbar(isLoaded)
                // The rules item is added only when a spec exists and the action bar doesn't
                // already have one, so reloads add no duplicates.
                officialRulesSpec?.takeIf { actionBar.contestRulesMenuItem == null }?.let { actionBar.addMenuItem(ContestOfficialRulesMenuItem(it)) }
                // A non-local return from setupActionBar; without an activity or action bar the
                // method yields null.
                return actionBar
            }
        }
    }

    private fun configureToolbar(isLoaded: Boolean): ActionBarManager? {
        return baseActivity?.actionBarManager?.let { actionBar ->
            if (isLoaded) {
                // A loaded screen gets the transparent overlay theme and the no-op tab style;
                // otherwise only the theme is reset.
                actionBar.theme = TransparentStatusBarStyle()
                actionBar.tabStyle = NoOpActionBarStyle()
            } else {
                actionBar.theme = DefaultActionBarStyle()
            }
            actionBar
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()

        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = adapter
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })

        // Renders whatever the shared view model already holds; a null value makes applyState
        // return at once.
        applyState(viewModel.state.value)
    }

    private fun createViewModel(): UgcVideoContestViewModel {
        // The factory builds the model only when the activity has none yet; later calls get the
        // existing instance.
        return ViewModelProviders.of(requireActivity(), UgcVideoContestViewModelFactory()).get(
            UgcVideoContestViewModel::class.java
        )
    }

    /**
     * All three styles turn off tab scrolling; they differ only in base style and theme.
     */
    private class DefaultActionBarStyle : TabStyle.UnderlinedTabStyle() {
        override fun isScrollable() = false
    }

    private class TransparentStatusBarStyle : TabStyle.OverlayTabStyle() {
        override fun getTheme() = TabStyle.TabTheme.TRANSPARENT
        override fun isScrollable() = false
    }

    private class NoOpActionBarStyle : TabStyle.UnderlinedTabStyle() {
        override fun isScrollable() = false
    }
}
