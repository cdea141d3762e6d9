/*
 * Hosts a collection feed view inside CollectionFeedActivity and mirrors its state into the action
 * bar (title, search, share and save items), optionally opening a Garrofen product tray sheet.
 * onBindingReady sets up the feed view, takes its view model and observes two streams: state
 * emissions go through handleCollectionFeedStateChange, which stores the action bar spec in
 * feedState and rebuilds the menu, and save events go through updateSaveState. Save and share
 * clicks read feedState when they fire, and save events write the new saved flag back into it.
 * Save and unsave tooltips are each shown once, gated by flags kept in LoginPreferences.
 */
package com.dorrenia.wish.activity.feed.collections.collections2

import app.actionbar.MenuActionItem
import analytics.EventLogger
import app.binding.CollectionFeedBinding
import app.rennerel.GarrofenPdpLauncher
import config.ExperimentDataCenter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.collections.CollectionFeedActivity
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import analytics.EventLogger.TrackingEvent
import pickup.SnackbarBottomSheet
import app.device.LoginPreferences
import savedcollection.CollectionActionBarSpec
import savedcollection.CollectionSaveMenuItem
import session.UserSession
import spans.ViewVisibilityHelper
import app.collections.feed.CollectionUniversalFeedViewState
import app.analytics4.CollectionTracking
import app.text2.findBaseActivity
import app.text2.getThemeColor
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * Typed on CollectionFeedActivity so that baseActivity exposes the feed tag id, campaign id, feed
 * order, product ids and Garrofen flag used below.
 */
class CollectionFeedFragment2 : BindingUiFragment<CollectionFeedActivity, CollectionFeedBinding>() {
    /**
     * Assigned in onBindingReady from the feed view, so any state or click handler that runs
     * before the binding is ready would throw on access.
     */
    private lateinit var viewModel: CollectionViewModel
    /**
     * Latest action bar spec, null until a state carries collectionExtraInfo; updateSaveState
     * replaces it with a copy after each save or unsave.
     */
    private var feedState: CollectionActionBarSpec? = null
    /**
     * Last save item added by setupToolbar; its action view anchors the tooltip in
     * updateSaveTooltip.
     */
    private var saveButton: CollectionSaveMenuItem? = null
    /**
     * Overwritten by setupToolbar once it gets past its early returns; setupMenu passes
     * R.color.blue.
     */
    @ColorRes
    private var tooltipColorRes = R.color.main_primary


    /**
     * Only updated by non-null titles, so after a later state without a title the Garrofen sheet
     * keeps the earlier name.
     */
    private var collectionName: String? = null

    /**
     * Runs for every state emission. The Garrofen sheet needs all of: the activity opted in, the
     * experiment on, loading complete with at least one item, and either the first load or the
     * sheet already visible; a later emission with the sheet hidden does nothing.
     */
    private fun handleCollectionFeedStateChange(state: CollectionUniversalFeedViewState) {
        val feedTitle = state.collectionExtraInfo?.feedTitle
        if (feedTitle != null) {
            // The name is kept for the Garrofen sheet title.
            collectionName = feedTitle
            baseActivity.actionBarManager?.setTitle(feedTitle)
        } else {
            baseActivity.actionBarManager?.setTitle(getString(R.string.collection_title))
        }
        // Replaced wholesale, so a state without extra info sets it to null and setupToolbar then
        // adds no share or save item.
        feedState = state.collectionExtraInfo?.collectionActionBarSpec
        setupMenu()

        if (baseActivity.shouldLoadGarrofen && ExperimentDataCenter.getInstance().isProductTrayGarrofenEnabled) {
            if (state.isLoadingComplete && state.items.isNotEmpty()) {
                if ((state.isInitialLoad || GarrofenPdpLauncher.findFragment(baseActivity)?.isVisible == true)) {
                    GarrofenPdpLauncher.showFragment(
                        baseActivity,
                        selectedProductId = "",
                        title = collectionName,
                        source = null,
                        productIds = baseActivity?.productIds ?: emptyList(),
                        feedItems = state.items,
                        feedData = FeedData(
                            feedType = FeedTileLogger.FeedType.COLLECTION_FEED.toString(),
                            feedId = baseActivity?.feedTagId,
                            module = FeedModule.MERCHPAGE_FEED,
                            feedCollectionOwner = baseActivity.feedOrder,
                            campaignId = baseActivity.campaignId
                        )
                    ) {
                        // Refreshes the feed through the same view model the fragment observes, so
                        // the result comes back through this handler.
                        viewModel.refresh()
                    }
                    // The state object is mutated so that later emissions of this same state only
                    // re-show the Garrofen sheet while it is already visible. Without this, every
                    // state change after the first load would open it again.
                    state.isInitialLoad = false
                }
            }
        }
    }

    /**
     * Only a save shows the snackbar; its dismissal calls updateSaveTooltip, which now sees the
     * saved flag and can show the unsave tooltip. If feedState or its save spec is null, feedState
     * stays as it was.
     */
    private fun updateSaveState(dialogTitle: String, isSavedCollection: Boolean) {
        // show snackbar
        if (isSavedCollection) {
            SnackbarBottomSheet.create(baseActivity)
                .setTitle(dialogTitle)
                .setOnDismissListener(SnackbarBottomSheet.OnDismissListener {
                    updateSaveTooltip()
                })
                .show()
        }
        feedState = feedState?.let {
            it.copy(
                saveCollectionSpec = it.saveCollectionSpec?.copy(isSavedCollection = isSavedCollection)
            )
        }
    }

    /**
     * isSaved is the current state, so true sends an unsave and false a save; the click is tracked
     * before the view model call.
     */
    private fun setCollectionSaved(isSaved: Boolean, collectionId: String) {
        if (isSaved) {
            CollectionTracking.trackCollectionEvent(
                TrackingEvent.CLICK_COLLECTION_UNSAVE,
                collectionId,
                baseActivity.campaignId,
                baseActivity?.feedOrder?.toString(),
            )
            viewModel.unsaveCollection(collectionId)
        } else {
            CollectionTracking.trackCollectionEvent(
                TrackingEvent.CLICK_COLLECTION_SAVE,
                collectionId,
                baseActivity.campaignId,
                baseActivity?.feedOrder?.toString(),
            )
            viewModel.saveCollection(collectionId)
        }
    }

    override fun createBinding(): CollectionFeedBinding {
        return CollectionFeedBinding.inflate(layoutInflater)
    }

    /**
     * The feed view is set up only when the activity has a feed tag id, but the view model is
     * taken from it either way. Both observers are tied to the view lifecycle.
     */
    override fun onBindingReady(binding: CollectionFeedBinding) {
        baseActivity?.feedTagId?.let { feedId ->
            binding.feedView.setup(
                feedId,
                FeedData(
                    feedType = FeedTileLogger.FeedType.COLLECTION_FEED.toString(),
                    feedId = feedId,
                    module = FeedModule.MERCHPAGE_FEED,
                    feedCollectionOwner = baseActivity.feedOrder,
                    campaignId = baseActivity.campaignId,
                ),
                baseActivity?.queryParams,
                baseActivity?.tabbedModuleIds,
                baseActivity?.productTrayId,
                baseActivity.shouldLoadGarrofen
            )
        }
        viewModel = binding.feedView.viewModel
        // The title stays empty until the first state arrives.
        baseActivity.actionBarManager?.setTitle("")

        viewModel.state.observe(viewLifecycleOwner, ::handleCollectionFeedStateChange)

        viewModel.collectionEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CollectionEvent.SaveCollectionEvent -> {
                    updateSaveState(event.title, event.isSaved)
                }
            }
        }
    }

    /**
     * Registers cart click tracking, then builds the toolbar with the default flags, so search
     * appears only when the spec asks for it.
     */
    fun setupMenu() {
        baseActivity?.actionBarManager?.setCartClickRunnable {
            CollectionTracking.trackCollectionEvent(
                TrackingEvent.CLICK_MERCHPAGE_CART,
                baseActivity?.feedTagId,
                baseActivity?.campaignId,
                baseActivity?.feedOrder?.toString(),
            )
        }
        setupToolbar(
            collectionId = baseActivity?.feedTagId,
            tooltipColorRes = R.color.blue,
        )
    }

    /**
     * Adds search first, then stops before share and save if saving or sharing is disabled, there
     * is no collection id, or the session is in explore mode. With feedState null and
     * canShowSearchByDefault false, nothing is added.
     */
    fun setupToolbar(
        collectionId: String?,
        @ColorRes tooltipColorRes: Int,
        canShowSaveShare: Boolean = true,
        canShowSearchByDefault: Boolean = false,
    ) {
        baseActivity?.actionBarManager?.let { actionBarManager ->
            if (canShowSearchByDefault && feedState == null) {
                actionBarManager.addItem(MenuActionItem.createSearchItem(actionBarManager))
            } else if (feedState?.showSearchActionBarItem == true) {
                actionBarManager.addItem(MenuActionItem.createSearchItem(actionBarManager))
            }
            // The search item above is still added when these returns skip the share and save items.
            if (!canShowSaveShare || collectionId == null) return
            if (UserSession.getInstance().isExploreMode) return

            // Stored only past the early returns, so updateSaveTooltip keeps the older color when
            // setupToolbar stops early.
            this.tooltipColorRes = tooltipColorRes

            feedState?.let { spec ->
                // share item
                if (spec.shareCollectionSpec != null) {
                    actionBarManager.addItem(MenuActionItem.createShareItem(actionBarManager))
                }
                val saveSpec = spec.saveCollectionSpec
                if (saveSpec != null) {
                    // the toolbar already holds a save item
                    if (actionBarManager.saveItem != null) return
                    val saveButton = CollectionSaveMenuItem(
                        saved = saveSpec.isSavedCollection,
                        textColor = actionBarManager.textColor,
                        onLoaded = { view ->
                            if (!saveSpec.isSavedCollection) {
                                showSaveTooltip(
                                    anchorView = view,
                                    isSaved = saveSpec.isSavedCollection,
                                    saveTooltipText = saveSpec.saveTooltip,
                                    unsaveTooltipText = saveSpec.unsaveTooltip,
                                    tooltipColor = view.getThemeColor(tooltipColorRes),
                                    isFreebieSpec = false,
                                )
                            }
                        },
                        onClicked = { _ ->
                            feedState?.saveCollectionSpec?.let {
                                setCollectionSaved(it.isSavedCollection, collectionId)
                            }
                        },
                    )
                    actionBarManager.addItem(saveButton)
                    this.saveButton = saveButton
                }
            }
        }
    }

    /**
     * Called after the save snackbar closes; it forces the tooltip by passing isFreebieSpec as
     * true, and does nothing without a save item view or save spec.
     */
    fun updateSaveTooltip() {
        val anchorView = saveButton?.actionView
        val saveSpecs = feedState?.saveCollectionSpec

        if (anchorView != null && saveSpecs != null) {
            showSaveTooltip(
                anchorView = anchorView,
                isSaved = saveSpecs.isSavedCollection,
                saveTooltipText = saveSpecs.saveTooltip,
                unsaveTooltipText = saveSpecs.unsaveTooltip,
                tooltipColor = anchorView.getThemeColor(tooltipColorRes),
                isFreebieSpec = true,
            )
        }
    }

    private fun showSaveTooltip(
        anchorView: View,
        isSaved: Boolean,
        saveTooltipText: String?,
        unsaveTooltipText: String?,
        @ColorInt tooltipColor: Int,
        isFreebieSpec: Boolean,
    ) {
        // This local shadows the fragment's baseActivity and is taken from the anchor view; if
        // none is found, nothing is shown.
        val baseActivity = anchorView.findBaseActivity() ?: return

        var showTooltip = false
        var tooltipText: String? = null

        // each tooltip is shown only once
        if (!isSaved && !LoginPreferences.getBoolean("HideCollectionSaveTooltip", false) && !saveTooltipText.isNullOrBlank()) {
            showTooltip = true
            tooltipText = saveTooltipText
            LoginPreferences.setBoolean("HideCollectionSaveTooltip", true)
            TrackingEvent.IMPRESSION_SAVE_COLLECTION_TOOLTIP.send()
        } else if (isSaved && !LoginPreferences.getBoolean("HideCollectionUnsaveTooltip", false) && !unsaveTooltipText.isNullOrBlank()) {
            showTooltip = true
            tooltipText = unsaveTooltipText
            LoginPreferences.setBoolean("HideCollectionUnsaveTooltip", true)
            TrackingEvent.IMPRESSION_UNSAVE_COLLECTION_TOOLTIP.send()
        }
        if (!showTooltip || tooltipText.isNullOrBlank()) return

        val tooltip = WishTooltip.make(tooltipText, 2).setBackgroundColor(tooltipColor)

        // Text color and style follow the action bar theme when one is set; otherwise the tooltip
        // keeps its defaults.
        baseActivity.actionBarManager?.actionBarTheme
            ?.let { theme ->
                tooltip.setTextColor(theme.getTextColor(requireContext()))
                tooltip.setTextStyle(theme.getTextStyle())
            }
        // Only updateSaveTooltip passes true; the onLoaded path uses the normal show.
        if (isFreebieSpec) {
            tooltip.forceShow(baseActivity, anchorView)
        } else {
            tooltip.show(baseActivity, anchorView)
        }
    }

    /**
     * Logs collection filters on every start, with filters always null here.
     */
    override fun onStart() {
        super.onStart()
        val feedId = baseActivity?.feedTagId ?: ""
        analytics.amplitude.EventLogger.logCollectionFilters(
            collectionId = feedId,
            campaignId = baseActivity?.campaignId,
            filters = null,
        )
    }

    /**
     * Shown, hidden and reset notifications all target the same feed view.
     */
    override fun onFragmentShown() {
        ViewVisibilityHelper.notifyShown(binding.feedView)
    }

    override fun onFragmentHidden() {
        ViewVisibilityHelper.notifyHidden(binding.feedView)
    }

    override fun releaseResources() {
        ViewVisibilityHelper.reset(binding.feedView)
    }

    /**
     * Search is tracked and then left to the superclass. Share returns true only when the spec has
     * share data; without it, false is returned and nothing is tracked.
     */
    override fun onOptionItemSelected(optionItemId: Int): Boolean {
        return when (optionItemId) {
            R.id.menu_search -> {
                CollectionTracking.trackCollectionEvent(
                    TrackingEvent.CLICK_MERCHPAGE_GLOBAL_SEARCH,
                    baseActivity.feedTagId,
                    baseActivity.campaignId,
                    baseActivity?.feedOrder?.toString(),
                )
                super.onOptionItemSelected(optionItemId)
            }

            R.id.share_product_item -> {
                val shareSpec = feedState?.shareCollectionSpec
                if (shareSpec != null) {
                    CollectionTracking.trackCollectionEvent(
                        TrackingEvent.CLICK_COLLECTION_SHARE,
                        baseActivity.feedTagId,
                        baseActivity.campaignId,
                        baseActivity?.feedOrder?.toString(),
                    )
                    baseActivity?.share(
                        shareSpec.shareSubject,
                        shareSpec.shareMessage
                    )
                    true
                } else {
                    false
                }
            }

            else -> super.onOptionItemSelected(optionItemId)
        }
    }
}
