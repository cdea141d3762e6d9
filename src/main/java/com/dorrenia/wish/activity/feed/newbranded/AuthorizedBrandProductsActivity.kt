/*
 * Hosts the product feed for one authorized brand. newIntent packs the brand name, source and
 * optional collection id into the launching Intent, and the lazy properties read them back on
 * first access, with fallbacks. The main fragment reads these properties through its base
 * activity. The service fragment created here is the type that fragment checks for before it loads
 * pages. Header mode is NONE and the action-bar title is the brand name.
 */
package com.dorrenia.wish.activity.feed.newbranded

import android.content.Context
import android.content.Intent
import analytics.EventLogger
import analytics.events.ScreenId
import app.address.ValuedEnum
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class AuthorizedBrandProductsActivity : DrawerActivity() {
    companion object {
        private const val EXTRA_BRAND_NAME = "ExtraBrandName"
        private const val EXTRA_SOURCE = "ExtraSource"
        private const val EXTRA_COLLECTION_ID = "ExtraCollectionId"

        fun newIntent(
            context: Context,
            brandName: String,
            source: SourceType,
            collectionId: String?
        ): Intent {
            return Intent(context, AuthorizedBrandProductsActivity::class.java)
                .putExtra(EXTRA_BRAND_NAME, brandName)
                .putExtra(EXTRA_SOURCE, source.value)
                .putExtra(EXTRA_COLLECTION_ID, collectionId)
        }

        private fun extractBrandName(activity: AuthorizedBrandProductsActivity): String {
            // A missing brand name becomes an empty string, which leaves the title blank and makes
            // the fragment skip its tile banner.
            return activity.intent.getStringExtra(EXTRA_BRAND_NAME) ?: ""
        }

        private fun extractCollectionId(activity: AuthorizedBrandProductsActivity): String? {
            return activity.intent.getStringExtra(EXTRA_COLLECTION_ID)
        }

        private fun extractSource(activity: AuthorizedBrandProductsActivity): SourceType {
            // A missing extra defaults to OTHER's value 1. An Int with no matching constant, such
            // as 2, also ends at OTHER through the elvis when fromValue yields null.
            return ValuedEnum.fromValue(
                SourceType::class.java,
                activity.intent.getIntExtra(EXTRA_SOURCE, SourceType.OTHER.value)
            ) ?: SourceType.OTHER
        }
    }

    /**
     * Lazy, so each Intent extra is read once, on first access after the activity has its Intent,
     * and the value is then cached.
     */
    val brandName by lazy { extractBrandName(this@AuthorizedBrandProductsActivity) }
    val source by lazy { extractSource(this@AuthorizedBrandProductsActivity) }
    val collectionId by lazy { extractCollectionId(this@AuthorizedBrandProductsActivity) }

    override fun getHeaderMode(): BaseActivity.HeaderMode {
        return BaseActivity.HeaderMode.NONE
    }

    val feedTrackingEvent: EventLogger.TrackingEvent
        get() = EventLogger.TrackingEvent.IMPRESSION_NEW_BRANDS_HEADER_PRODUCTS_FEED

    override fun createMainContentFragment(): AuthorizedBrandProductsFragment {
        return AuthorizedBrandProductsFragment()
    }

    override fun createServiceFragment(): BaseProductFeedServiceFragment =
        BaseProductFeedServiceFragment()

    override fun getActionBarTitle(): String {
        return brandName
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.FEED
    }

    /**
     * These Int values go into Intents, and the fragment passes them to
     * loadAuthorizedBrandProducts, so changing one changes what both sides receive.
     */
    enum class SourceType(override val value: Int) : ValuedEnum.ValueEnum {
        OTHER(1), TILE(3), BRAND_TAB(4)
    }
}
