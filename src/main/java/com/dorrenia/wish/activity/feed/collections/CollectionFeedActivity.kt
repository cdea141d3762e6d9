/*
 * An activity that shows a collection product feed, configured entirely by Intent extras.
 * createIntent writes each extra under a private companion key, and the properties below read them
 * back by the same keys. The properties then drive the screen name, page-view data and toolbar
 * title. The feed itself comes from the fragment and service fragment created here.
 */
package com.dorrenia.wish.activity.feed.collections

import android.content.Context
import android.content.Intent
import analytics.EventLogger
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.activity.feed.collections.collections2.CollectionFeedFragment2
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import java.util.ArrayList
import java.util.HashMap

class CollectionFeedActivity : DrawerActivity() {

    /**
     * The lazy delegate reads the extra on first access and keeps that value afterwards.
     */
    val feedTagId: String? by lazy {
        intent.getStringExtra(ExtraFeedTagId)
    }

    /**
     * This is not lazy, so the intent extra is read again on every access, including from
     * feedOrder, campaignId and getPageViewExtraInfo.
     */
    val queryParams: HashMap<String, String>?
        get() = intent.getSerializableExtra(ExtraQueryParams) as HashMap<String, String>

    val tabbedModuleIds: List<String>? by lazy {
        intent.getStringArrayListExtra(ExtraTabbedModuleIds)
    }

    val productTrayId: String? by lazy {
        intent.getStringExtra(ExtraProductTrayId)
    }

    /**
     * Parses the "c_fo" query param, so "3" gives 3, while "abc" or a missing key gives null.
     */
    val feedOrder: Int? by lazy {
        queryParams?.get("c_fo")?.toIntOrNull()
    }

    val campaignId: String? by lazy {
        queryParams?.get("campaign_id")
    }

    /**
     * Intents built by createIntent always carry this extra, an empty list when none is given, so
     * the value is null only for intents built some other way.
     */
    val productIds: List<String>? by lazy {
        intent.getStringArrayListExtra(ExtraProductIds)
    }

    val shouldLoadGarrofen: Boolean by lazy {
        intent.getBooleanExtra(ExtraShouldLoadGarrofen, false)
    }

    /**
     * Each call returns a new fragment instance.
     */
    override fun createFragment(): CollectionFeedFragment2 {
        return CollectionFeedFragment2()
    }

    override fun createServiceFragment(): BaseProductFeedServiceFragment {
        return BaseProductFeedServiceFragment()
    }

    override fun getScreenName(): String {
        // With campaign_id "spring" this gives "merchandising_collection_spring". Without a
        // campaign id it falls back to the base screen name.
        return campaignId?.let { String.format("merchandising_collection_%s", it) } ?: super.getScreenName()
    }

    /**
     * feed_tag is put first, and putAll runs after it, so a query param with the key "feed_tag"
     * replaces the tag. The feed_tag value is null when the extra is absent.
     */
    override fun getPageViewExtraInfo() = mutableMapOf("feed_tag" to feedTagId).apply {
        queryParams?.let { putAll(it) }
    }

    override fun getPageViewEvent(): EventLogger.TrackingEvent {
        return EventLogger.TrackingEvent.IMPRESSION_COLLECTION_FEED
    }

    override fun getToolbarTitle(): String {
        // Falls back to the R.string.wishes text when no title extra was passed.
        return intent.getStringExtra(ExtraTitle) ?: getString(R.string.wishes)
    }

    override fun getNavigationPage(): BottomNavDestination {
        return BottomNavDestination.HOME
    }

    override fun onSetupActionBar(actionBarManager: ActionBarManager) {
        super.onSetupActionBar(actionBarManager)
        // Runs after the base setup, so the underlined tab style is applied last in this method.
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
    }

    override fun hasBottomNavigation(): Boolean = true

    companion object {
        /**
         * Renaming any of these key strings has to keep createIntent and the reading properties in
         * step.
         */
        private const val ExtraFeedTagId = "ExtraFeedTagId"
        private const val ExtraTabbedModuleIds = "ExtraTabbedModuleIds"
        private const val ExtraProductTrayId = "ExtraProductTrayId"
        private const val ExtraQueryParams = "ExtraQueryParams"
        private const val ExtraTitle = "ExtraTitle"
        private const val ExtraProductIds = "ExtraProductIds"
        private const val ExtraShouldLoadGarrofen = "ExtraShouldLoadGarrofen"

        /**
         * @param tagId Tag of the feed to load
         * @param queryParams Extra query params of the feed
         * @param title Optional feed title
         * @param tabbedModuleIds Optional list moduleIds for the tabbed layout
         * @param productTrayId Optional
         * @param productIds Optional; an empty list is passed when it is null
         * @param shouldLoadGarrofenInCollectionFeedActivity Determines if garrofen request should be made (default=false)
         */
        fun createIntent(
            context: Context,
            tagId: String?,
            queryParams: HashMap<String, String>,
            title: String?,
            tabbedModuleIds: List<String>?,
            productTrayId: String?,
            productIds: List<String>?,
            shouldLoadGarrofenInCollectionFeedActivity: Boolean = false
        ): Intent {
            return Intent(context, CollectionFeedActivity::class.java).apply {
                putExtra(ExtraFeedTagId, tagId)
                putExtra(ExtraTitle, title)
                // This extra is written only when the list is non-null, so tabbedModuleIds reads
                // back null otherwise.
                if (tabbedModuleIds != null) {
                    // The list is copied into an ArrayList because putStringArrayListExtra takes
                    // only an ArrayList.
                    putStringArrayListExtra(ExtraTabbedModuleIds, ArrayList(tabbedModuleIds))
                }
                putExtra(ExtraProductTrayId, productTrayId)
                putExtra(ExtraQueryParams, queryParams)
                putExtra(ExtraProductIds, productIds?.let { ArrayList(it) } ?: arrayListOf<String>())
                putExtra(ExtraShouldLoadGarrofen, shouldLoadGarrofenInCollectionFeedActivity)
            }
        }
    }
}
