/*
 * Adds collection-specific behaviour to a product feed fragment: filter pills, save and share
 * action bar items, and save tooltips that each show at most once. When feed extra info arrives
 * carrying search queries, a row of filter pills is added once. Tapping a pill toggles it in
 * selectedFilters, redraws the pills and reloads the feed; buildSearchParams groups the selected
 * filters by type. setCollectionState stores the action bar spec and refreshes the header.
 * setupActionItems reads that spec, so the spec must be set first for the share and save items to
 * appear. Save and unsave requests go through the activity's service fragment.
 */
package com.dorrenia.wish.activity.feed.collections

import android.view.View
import analytics.EventLogger
import app.actionbar.MenuActionItem
import app.device.LoginPreferences
import app.search.ExtraSearchQueriesAdapter
import app.search.ExtraSearchQueryUtil
import app.text2.findBaseActivity
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import crashreporting.CrashReporter
import session.UserSession
import savedcollection.CollectionActionBarSpec
import savedcollection.CollectionSaveMenuItem
import savedcollection.SaveCollectionSpec

abstract class BaseCollectionFeedFragment<A : DrawerActivity?> : ProductFeedFragment<A>() {
    /**
     * Null until setCollectionState is called. While null, no share or save item is added, and the
     * search item appears only when search is allowed by default.
     */
    private var collectionState: CollectionActionBarSpec? = null
    /**
     * Set only when a save item is added. It anchors the tooltip shown by showSaveTooltipAnchored.
     */
    private var saveShareView: CollectionSaveMenuItem? = null
    @JvmField
    protected var collectionId: String? = null
    private var filterPillsView: ExtraSearchQueriesAdapter? = null
    /**
     * A LinkedHashSet, so selected filters keep the order in which they were picked.
     */
    private var selectedFilters: MutableSet<ExtraSearchQueryModel> = LinkedHashSet()
    /**
     * Default colour, replaced only when setupActionItems gets past its login and id checks.
     */
    private var tooltipColorRes = R.color.cart_item_added_style_text_color

    /**
     * Open so subclasses can add or replace search parameters; by default it groups the selected
     * pills by their type.
     */
    open fun buildSearchParams(): Map<String, List<String>> =
        ExtraSearchQueryUtil.groupByType(selectedFilters)

    private fun createFilterPillListener() = object : ExtraSearchQueriesAdapter.OnFilterItemClickListener {
        override fun onFilterItemClick(selectedSearchPill: ExtraSearchQueryModel) {
            // The select and deselect events carry the collection id, with an empty string when it
            // is null.
            selectedFilters = ExtraSearchQueryUtil.toggleSelection(
                selectedFilters,
                selectedSearchPill,
                EventLogger.TrackingEvent.CLICK_SELECT_COLLECTION_FILTER_PILL,
                EventLogger.TrackingEvent.CLICK_DESELECT_COLLECTION_FILTER_PILL,
                mutableMapOf("collection_id" to (collectionId ?: ""))
            )

            // The pills are redrawn so the new selection shows, then the feed is reloaded.
            filterPillsView?.notifyDataSetChanged()
            reloadFeed()
        }
    }

    /**
     * If collectionState is null, the copy is null too, and the header is refreshed with no state.
     * If there is a state but no saveCollectionSpec, the state is kept with its save spec still
     * null.
     */
    fun updateSavedState(isSavedCollection: Boolean) {
        setCollectionState(
            collectionState?.copy(
                saveCollectionSpec = collectionState?.saveCollectionSpec?.copy(
                    isSavedCollection = isSavedCollection
                )
            )
        )
    }

    /**
     * isSavedCollection is the state before the click: true sends an unsave request, false sends a
     * save request. The click event is logged before each request.
     */
    private fun toggleCollectionSaved(isSavedCollection: Boolean, collectionId: String) {
        val feedServiceFragment = baseActivity?.serviceFragment
        if (feedServiceFragment !is BaseProductFeedServiceFragment) {
            // A service fragment of the wrong type is reported, and the loading indicator is
            // hidden so the page does not stay in a loading state.
            CrashReporter.recordException(Exception("Service fragment is not the expected type!"))
            getLoadingPageView()?.hideLoading()
        } else {
            if (isSavedCollection) {
                EventLogger.TrackingEvent.CLICK_COLLECTION_UNSAVE.sendWithExtras(
                    mapOf("collection_id" to collectionId)
                )
                feedServiceFragment.unsaveCollection(collectionId)
            } else {
                EventLogger.TrackingEvent.CLICK_COLLECTION_SAVE.sendWithExtras(
                    mapOf("collection_id" to collectionId)
                )
                feedServiceFragment.saveCollection(collectionId)
            }
        }
    }

    /**
     * Example: the collection is not saved, the save flag is unset and saveTooltip is non-blank,
     * so the save tooltip is shown and its flag is set. If it is not saved but the save flag is
     * already set, the middle branch runs and nothing is shown. A saved collection shows the
     * unsave tooltip under the same rules.
     */
    private fun showSaveTooltip(
        view: View,
        isSaved: Boolean,
        saveTooltipText: String?,
        unsaveTooltipText: String?,
        tooltipColor: Int,
        forceShow: Boolean
    ) {
        val activity = view.findBaseActivity() ?: return
        // Each tooltip is shown at most once; a preference flag records that it was seen.
        var shouldShow = false
        val tooltipText: String?
        if (!isSaved && !LoginPreferences.getBoolean("HideCollectionSaveTooltip", false) &&
            !saveTooltipText.isNullOrBlank()
        ) {
            // The flag is set before the tooltip is displayed, so the tooltip counts as seen even
            // if displaying it then fails.
            LoginPreferences.setBoolean("HideCollectionSaveTooltip", true)
            EventLogger.TrackingEvent.IMPRESSION_SAVE_COLLECTION_TOOLTIP.send()
            tooltipText = saveTooltipText
            shouldShow = true
        } else if (!isSaved || LoginPreferences.getBoolean("HideCollectionUnsaveTooltip", false) ||
            unsaveTooltipText.isNullOrBlank()
        ) {
            tooltipText = null
        } else {
            LoginPreferences.setBoolean("HideCollectionUnsaveTooltip", true)
            EventLogger.TrackingEvent.IMPRESSION_UNSAVE_COLLECTION_TOOLTIP.send()
            tooltipText = unsaveTooltipText
            shouldShow = true
        }
        if (shouldShow && !tooltipText.isNullOrBlank()) {
            val tooltip = WishTooltip.make(tooltipText, 2).setBackgroundColor(tooltipColor)
            // Text colour and style follow the action bar theme only when one exists; otherwise
            // the tooltip keeps its own defaults.
            activity.actionBarManager?.actionBarTheme?.let { theme ->
                tooltip.setTextColor(theme.getTextColor(requireContext()))
                tooltip.setTextStyle(theme.getTextStyle())
            }
            // showSaveTooltipAnchored passes true here; the button's load callback passes false.
            if (forceShow) {
                tooltip.forceShow(activity, view)
            } else {
                tooltip.show(activity, view)
            }
        }
    }

    /**
     * Every change, including to null, refreshes the header so it reflects the new spec.
     */
    fun setCollectionState(value: CollectionActionBarSpec?) {
        collectionState = value
        refreshHeader()
    }

    protected fun getCollectionId() = collectionId

    protected fun setCollectionId(collectionId: String?) {
        this.collectionId = collectionId
    }

    /**
     * Both search conditions add the same item, and at most one search item is added per call.
     * Share and save items are added only when they are allowed, an id is given and the user is
     * logged in.
     */
    fun setupActionItems(
        collectionId: String?,
        tooltipColorRes: Int,
        canShowSaveShare: Boolean,
        canShowSearchByDefault: Boolean
    ) {
        val activity = baseActivity ?: return
        val actionBarManager = activity.actionBarManager ?: return
        when {
            canShowSearchByDefault && collectionState == null ->
                actionBarManager.addItem(MenuActionItem.createSearchItem(actionBarManager))
            collectionState?.showSearchActionBarItem == true ->
                actionBarManager.addItem(MenuActionItem.createSearchItem(actionBarManager))
        }
        if (!canShowSaveShare || collectionId == null || !UserSession.getInstance().isLoggedIn) {
            return
        }
        this.tooltipColorRes = tooltipColorRes
        if (collectionState?.shareCollectionSpec != null) {
            actionBarManager.addItem(MenuActionItem.createShareItem(actionBarManager))
        }
        val saveCollectionSpec = collectionState?.saveCollectionSpec ?: return
        // The action bar already holds a save item, so a second one is not added.
        if (actionBarManager.saveItem != null) {
            return
        }
        // Both callbacks keep the saveCollectionSpec and collectionId from this call.
        val savedView = CollectionSaveMenuItem(
            saveCollectionSpec.isSavedCollection,
            actionBarManager.textColor,
            onLoaded = { view: View ->
                onSaveButtonClick(saveCollectionSpec, this, tooltipColorRes, view)
            },
            onClicked = { view: View ->
                onSaveToggleClick(this, saveCollectionSpec, collectionId, view)
            }
        )
        actionBarManager.addItem(savedView)
        saveShareView = savedView
    }

    override fun getHeaderOffset(): Int {
        val baseOffset = super.getHeaderOffset()
        // The pill row's height is added only after the pills have been created and the fragment
        // is attached to a context.
        return if (filterPillsView != null && context != null) {
            baseOffset + resources.getDimensionPixelSize(R.dimen.base_collection_feed_fragment_get_dimension_pixel_size)
        } else baseOffset
    }

    /**
     * Does nothing until a save item exists and the state has a save spec. Otherwise it
     * force-shows the tooltip for the current saved state.
     */
    fun showSaveTooltipAnchored() {
        val view = saveShareView?.actionView
        val saveCollectionSpec = collectionState?.saveCollectionSpec
        if (view == null || saveCollectionSpec == null) {
            return
        }
        showSaveTooltip(
            view,
            saveCollectionSpec.isSavedCollection,
            saveCollectionSpec.saveTooltip,
            saveCollectionSpec.unsaveTooltip,
            view.getThemeColor(tooltipColorRes),
            forceShow = true
        )
    }

    override fun onOptionsItemSelected(optionItemId: Int): Boolean {
        // The share id is not passed to super. It returns false when there is no share spec, and
        // true once the share has been started.
        if (optionItemId == R.id.share_product_item) {
            val shareCollectionSpec = collectionState?.shareCollectionSpec
            if (shareCollectionSpec != null) {
                EventLogger.TrackingEvent.CLICK_COLLECTION_SHARE.sendWithExtras(
                    mapOf("collection_id" to collectionId)
                )
                baseActivity?.share(
                    shareCollectionSpec.shareSubject,
                    shareCollectionSpec.shareMessage
                )
                return true
            }
            return false
        }

        return super.onOptionsItemSelected(optionItemId)
    }

    protected override fun onFeedExtraInfoReceived(
        wishExpressBannerText: String?,
        extraInfo: ProductFeedService.ExtraInfo?,
        searchExtraInfo: SearchFeedExtraInfo?,
        headerViews: ArrayList<FeedItemView>
    ) {
        super.onFeedExtraInfoReceived(
            wishExpressBannerText,
            extraInfo,
            searchExtraInfo,
            headerViews
        )
        // Feed info without extra search queries leaves any existing pill row unchanged.
        val filterPills = extraInfo?.extraSearchQueries
        if (filterPills != null) {
            showFilterPills(filterPills)
        }
    }

    private fun showFilterPills(extraFilterQueries: List<ExtraSearchQueryModel>?) {
        val context = context
        if (extraFilterQueries.isNullOrEmpty() || context == null) {
            return
        }

        // The pill row and its impression event are created only once. Later feed info with
        // different queries does not replace the pills.
        if (filterPillsView == null) {
            EventLogger.TrackingEvent.IMPRESSION_COLLECTION_FILTER_PILLS.sendWithExtras(
                mapOf(
                    "extra_queries" to ExtraSearchQueryUtil.joinQueryKeys(extraFilterQueries),
                    "collection_id" to (collectionId ?: "")
                )
            )
            filterPillsView = ExtraSearchQueriesAdapter(
                selectedFilters,
                extraFilterQueries,
                createFilterPillListener()
            )
            // Added at index 1 of the content view.
            contentView.addView(
                ExtraSearchQueryUtil.createExtraQueriesView(context, filterPillsView),
                1
            )
        }
        // Runs on every call with non-empty queries, even when the pills already exist.
        pagerAdapter?.currentTab?.onShown()
    }

    companion object {
        private fun onSaveButtonClick(
            saveCollectionSpec: SaveCollectionSpec,
            fragment: BaseCollectionFeedFragment<*>,
            tooltipColorRes: Int,
            parent: View
        ) {
            // When the button loads, only an unsaved collection can trigger the save tooltip, and
            // it is shown without force.
            if (saveCollectionSpec.isSavedCollection) {
                return
            }
            fragment.showSaveTooltip(
                parent,
                saveCollectionSpec.isSavedCollection,
                saveCollectionSpec.saveTooltip,
                saveCollectionSpec.unsaveTooltip,
                parent.getThemeColor(tooltipColorRes),
                false
            )
        }

        private fun onSaveToggleClick(
            fragment: BaseCollectionFeedFragment<*>,
            saveCollectionSpec: SaveCollectionSpec,
            collectionId: String,
            parent: View
        ) {
            // The saved flag comes from the spec captured in setupActionItems and decides whether
            // a save or an unsave request is sent.
            fragment.toggleCollectionSaved(saveCollectionSpec.isSavedCollection, collectionId)
        }
    }
}
