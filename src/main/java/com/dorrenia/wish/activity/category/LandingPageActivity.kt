/*
 * An activity that hosts a category landing screen and picks its main fragment from intent extras.
 * The fashion domain gets LandingPageFragment. Any other domain uses the destination extra to
 * choose a tabbed or a filtered category fragment, with HomepageFragment as the fallback. The
 * chosen branch also sets the tracking event that the action bar's home button sends before the
 * activity closes with a slide-out animation. The companion factories build the intents this
 * activity reads.
 */
package com.dorrenia.wish.activity.category

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import analytics.EventLogger
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.categories.FilteredCategoryFragment
import com.dorrenia.wish.activity.category.tabbedCategories.TabbedCategoryFragment
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.category.view.LandingPageFragment
import com.dorrenia.wish.homepage.view.HomepageFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.activities.common.UiFragment
import app.featurelink.Deeplink
import feed2.FeedData
import app.fonts.IntentExtras

class LandingPageActivity : DrawerActivity() {
    /**
     * Stays null until createMainContentFragment assigns it; the HomepageFragment branch leaves it
     * null, so the home button then sends nothing.
     */
    private var trackingEvent: EventLogger.TrackingEvent? = null
    /**
     * Parsed once, on first access, and null when the extra is absent; CategoriesBrowsingFragment
     * reads it through baseActivity for every event it logs.
     */
    val feedData: FeedData? by lazy { IntentExtras.getParcelableExtraCompat(intent, "extra_feed_data") as FeedData? }
    /**
     * Throws when read without the extra. Intents from createIntent carry only the domain, so a
     * non-fashion domain with such an intent fails as soon as destination is read.
     */
    private val categoryId: String
        get() = checkNotNull(intent.getStringExtra("category_id"))

    private val domainName: String
        get() = checkNotNull(intent.getStringExtra("domain_name"))

    private val destination: String
        get() = checkNotNull(intent.getStringExtra("destination"))

    private val categoryTitle: String?
        get() = intent.getStringExtra("category_title")

    override fun createMainContentFragment(): UiFragment<*> {
        val fragment: UiFragment<*>
        // The fashion branch needs only the domain, so the category id and destination are never
        // read there.
        if (domainName == LandingDomain.FASHION.domain) {
            trackingEvent = EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_CATEGORIES_LANDING
            fragment = LandingPageFragment()
            fragment.arguments = bundleOf("domain_name" to domainName)
        } else {
            fragment = createDestinationFragment()
        }
        return fragment
    }

    private fun createDestinationFragment(): UiFragment<*> {
        // These strings match the DeeplinkType names that createCategoryIntent stores under
        // "destination"; any other value gets a HomepageFragment with no arguments.
        return when (destination) {
            "TABBED_CATEGORIES_PAGE" -> {
                trackingEvent = EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_SUBCATEGORY
                val fragment = TabbedCategoryFragment()
                fragment.arguments = bundleOf(
                    "domain_name" to domainName,
                    "category_id" to categoryId,
                    "category_title" to categoryTitle,
                )
                fragment
            }
            "CATEGORIES_COLLECTION_PAGE" -> {
                trackingEvent = EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_CATEGORIES_LANDING
                val fragment = FilteredCategoryFragment()
                fragment.arguments = bundleOf(
                    "domain_name" to domainName,
                    "category_id" to categoryId,
                    "category_title" to categoryTitle,
                )
                fragment
            }
            else -> HomepageFragment()
        }
    }

    override fun getActionBarTitle(): String {
        return categoryTitle ?: ""
    }

    override fun createServiceFragment(): ServiceFragment<*> {
        return BaseProductFeedServiceFragment()
    }

    override fun getBottomNavigationTab(): BottomNavDestination {
        return BottomNavDestination.CATEGORIES
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }

    override fun allowsBackNavigation(): Boolean {
        return true
    }

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        super.initializeActionBarManager(actionBarManager)
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
        // Sends the event chosen during fragment creation, then finishes.
        actionBarManager.setHomeButtonClickListener {
            trackingEvent?.send()
            finishWithTransition(R.anim.slide_out_left)
        }
        actionBarManager.clearActionItems()
        actionBarManager.setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
    }

    fun updateTitle(title: String) {
        actionBarManager?.setTitle(title)
    }

    private fun finishWithTransition(exitAnim: Int) {
        finish()
        // Called after finish; 0 means no enter animation, while the exit uses the given
        // animation.
        overridePendingTransition(0, exitAnim)
    }

    enum class LandingDomain(val domain: String) {
        FASHION("fashion")
    }

    companion object {
        /**
         * Puts in only the domain, which is enough only for the fashion branch.
         */
        fun createIntent(context: Context, domain: String): Intent {
            return Intent(context, LandingPageActivity::class.java).apply {
                putExtra("domain_name", domain)
            }
        }

        fun createCategoryIntent(
            context: Context,
            domainName: String?,
            categoryTitle: String?,
            categoryId: String?,
            destination: Deeplink.DeeplinkType,
        ): Intent {
            return Intent(context, LandingPageActivity::class.java).apply {
                putExtra("category_title", categoryTitle)
                // A null domain falls back to "wish".
                domainName?.let { putExtra("domain_name", domainName) } ?: putExtra("domain_name", "wish")
                // Throws IllegalArgumentException for a null or empty id, so no intent is returned
                // in that case.
                require(!(categoryId.isNullOrEmpty())) {
                    "category page id cannot be empty"
                }
                putExtra("category_id", categoryId)
                putExtra("destination", destination.name)
            }
        }
    }
}
