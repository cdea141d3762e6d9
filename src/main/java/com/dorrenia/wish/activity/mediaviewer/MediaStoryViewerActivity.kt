/*
 * Hosts a video story viewer on the videos tab of a dark bottom navigation. The companion builders
 * write the source, category, product ids, position, collection ids and add-to-cart logging fields
 * into intent extras. Lazy properties read them back on first use, turning missing lists into
 * empty lists and missing strings into "" or null. The video source can be replaced at runtime,
 * and getVideoSource prefers that value over the launch intent. The rest sets up the screen: a
 * toolbar title built from the category, no action-bar icon, slide transitions and re-enabled
 * bottom navigation.
 */
package com.dorrenia.wish.activity.mediaviewer

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.actionbar.ActionBarManager
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.bottomnav.BottomNavTheme

class MediaStoryViewerActivity : Hilt_MediaStoryViewerActivity() {
    /**
     * Each lazy property reads the intent only on first access, so a later change to the
     * activity's intent is not picked up.
     */
    private val productCategory by lazy { loadProductCategory(this) }
    val productCategoryId by lazy { loadProductCategoryId(this) }
    /**
     * Set through setVideoSource; while it is null, getVideoSource falls back to the intent's
     * source.
     */
    private var currentVideoSource: SolmeLiaSource? = null

    val productIds by lazy { loadProductIds(this) }
    val videoIds by lazy { loadVideoIds(this) }

    val shareUrl by lazy { loadShareUrl(this) }

    val position by lazy { loadPosition(this) }
    val collectionId by lazy { loadCollectionId(this) }
    val productIdsWatched by lazy { loadProductIdsWatched(this) }
    val videoCollectionIds by lazy { loadVideoCollectionIds(this) }

    val atcLogInfo by lazy { loadAtcLogInfo(this) }

    companion object {
        /**
         * Every builder starts here, so each intent carries the ExtraSource value that
         * getVideoSource reads.
         */
        fun createIntent(context: Context, source: SolmeLiaSource) =
            Intent(context, MediaStoryViewerActivity::class.java).putExtra("ExtraSource", source)

        fun createIntentWithCategory(
            context: Context,
            source: SolmeLiaSource,
            productCategory: String,
            productCategoryId: String
        ) = createIntent(context, source)
            .putExtra("ExtraProductCategory", productCategory)
            .putExtra("ExtraProductCategoryId", productCategoryId)

        /**
         * position defaults to 0, the first product.
         */
        fun createIntentWithProducts(
            context: Context,
            source: SolmeLiaSource,
            productIds: ArrayList<String>,
            position: Int = 0
        ) = createIntent(context, source)
            .putExtra("ExtraProductIds", productIds)
            .putExtra("ExtraPosition", position)

        /**
         * collectionId defaults to "" and videoCollectionIds to an empty list. Only the four log_
         * keys survive the filter, and they are copied into a HashMap so they can be stored as a
         * Serializable extra; a null map stays null. For example, {log_page_id=a, other=b} is
         * stored as {log_page_id=a}.
         */
        fun createIntentWithDetails(
            context: Context,
            source: SolmeLiaSource,
            productIds: ArrayList<String>,
            position: Int = 0,
            collectionId: String? = "",
            videoCollectionIds: ArrayList<String> = ArrayList(),
            productIdsPlayed: ArrayList<String>?,
            extraAtcLogInfo: Map<String, String>?
        ) = createIntent(context, source)
            .putExtra("ExtraProductIds", productIds)
            .putExtra("ExtraPosition", position)
            .putExtra("ExtraCollectionId", collectionId)
            .putExtra("ExtraProductIdsWatched", productIdsPlayed)
            .putExtra("ExtraVideoCollectionIds", videoCollectionIds)
            .putExtra(
                "ExtraAtcLogInfo",
                extraAtcLogInfo?.filter {
                    (it.key == "log_module_id") ||
                            (it.key == "log_module_fields") ||
                            (it.key == "log_page_id") ||
                            (it.key == "log_page_fields")
                }?.let { HashMap(it) }
            )

        fun createIntentWithShareUrl(
            context: Context,
            source: SolmeLiaSource,
            shareUrl: String?
        ) = createIntent(context, source)
            .putExtra("ExtraShareUrl", shareUrl)

        /**
         * Returns an empty map when the extra is missing or is not a HashMap; the entries are cast
         * to String types without being checked.
         */
        private fun loadAtcLogInfo(activity: MediaStoryViewerActivity): HashMap<String, String> {
            val map = activity.intent.getSerializableExtra("ExtraAtcLogInfo")
            return if (map is HashMap<*, *>) {
                map as HashMap<String, String>
            } else {
                null
            } ?: HashMap()
        }

        private fun loadCollectionId(activity: MediaStoryViewerActivity): String? {
            return activity.intent.getStringExtra("ExtraCollectionId")
        }

        /**
         * Returns 0 when no position was passed.
         */
        private fun loadPosition(activity: MediaStoryViewerActivity): Int {
            return activity.intent.getIntExtra("ExtraPosition", 0)
        }

        /**
         * A missing value becomes "", so getToolbarTitle always works on a non-null string.
         */
        private fun loadProductCategoryId(activity: MediaStoryViewerActivity): String {
            val productCategoryId = activity.intent.getStringExtra("ExtraProductCategoryId")

            return if (productCategoryId == null) {
                ""
            } else {
                productCategoryId
            }
        }

        private fun loadProductCategory(activity: MediaStoryViewerActivity): String {
            val productCategory = activity.intent.getStringExtra("ExtraProductCategory")

            return if (productCategory == null) {
                ""
            } else {
                productCategory
            }
        }

        /**
         * createIntentWithDetails fills this from productIdsPlayed. As in the other list loaders,
         * a missing extra gives an empty list.
         */
        private fun loadProductIdsWatched(activity: MediaStoryViewerActivity): List<String> {
            var guideIdsWatched = activity.intent.getStringArrayListExtra("ExtraProductIdsWatched")
            return if (guideIdsWatched == null) {
                listOf()
            } else {
                guideIdsWatched
            }
        }

        private fun loadProductIds(activity: MediaStoryViewerActivity): List<String> {
            var productIds = activity.intent.getStringArrayListExtra("ExtraProductIds")
            return if (productIds == null) {
                listOf()
            } else {
                productIds
            }
        }

        private fun loadShareUrl(activity: MediaStoryViewerActivity): String? {
            return activity.intent.getStringExtra("ExtraShareUrl")
        }

        private fun loadVideoCollectionIds(activity: MediaStoryViewerActivity): List<String> {
            var videoCollectionIds =
                activity.intent.getStringArrayListExtra("ExtraVideoCollectionIds")
            return if (videoCollectionIds == null) {
                listOf()
            } else {
                videoCollectionIds
            }
        }

        /**
         * Returns an empty list when the intent has no ExtraVideoIds.
         */
        private fun loadVideoIds(activity: MediaStoryViewerActivity): List<String> {
            var videoIds = activity.intent.getStringArrayListExtra("ExtraVideoIds")
            return if (videoIds == null) {
                listOf()
            } else {
                videoIds
            }
        }
    }


    /**
     * Slides down while the activity is finishing and up otherwise, for example on opening.
     */
    override fun getActivityTransition(): BaseActivity.TransitionType {
        return if (isFinishing) {
            BaseActivity.TransitionType.SLIDE_DOWN
        } else {
            BaseActivity.TransitionType.SLIDE_UP
        }
    }

    /**
     * A source set at runtime overrides the one in the launch intent.
     */
    fun getVideoSource(): SolmeLiaSource {
        return currentVideoSource
            ?: intent.getSerializableExtra("ExtraSource") as SolmeLiaSource
    }

    fun setVideoSource(newVideoSource: SolmeLiaSource) {
        currentVideoSource = newVideoSource
    }

    override fun getClickEventType(): EventLogger.TrackingEvent? {
        return EventLogger.TrackingEvent.CLICK_SHOWROOM_CART_BUTTON
    }

    override fun createFragment() = MediaStoryViewerFragment()

    override fun getBottomNavDestination() = BottomNavDestination.VIDEOS

    /**
     * Adds a '#' prefix unless the category is empty or already has one: "shoes" becomes "#shoes",
     * while "#shoes" and "" stay as they are.
     */
    override fun getToolbarTitle() =
        if (productCategory.isNotEmpty() && !productCategory.startsWith("#")) "#$productCategory" else productCategory

    override fun hasBottomNavigation() = true

    override fun getBottomNavStyle(): BottomNavTheme = BottomNavTheme.DARK

    override fun getStatusBarColor(): Int =
        getColorResource(R.color.webview_grey)

    /**
     * super is not called, so only this icon setting applies.
     */
    override fun configureActionBar(actionBarManager: ActionBarManager) {
        // Override to remove the back button
        actionBarManager.setActionBarIcon(ActionBarManager.ActionBarIcon.NO_ICON)
    }

    /**
     * This runs after the base post-create step has finished.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Sets Bottom navigation to enabled state
        setBottomNavDisabled(false)
    }
}
