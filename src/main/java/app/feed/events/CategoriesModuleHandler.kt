/*
 * Handles clicks and row impressions for a categories module. A click logs the media click event
 * with the module position. It then opens a filtered category feed when the category has a filter
 * id, or else passes its deeplink and feed data to the hosting activity. A row impression logs the
 * spec's impression event and a page-module event. That event lists every category's label and
 * slot, each joined with ", ".
 */
package app.feed.events

import analytics.EventLogger
import android.content.Context
import app.categories.model.CategoryItemSpec
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import app.categories.CategoryLogHelper

class CategoriesModuleHandler : CategoriesModuleCallbacks {

    /**
     * Prefers the "category_type" entry of the caption's log info and falls back to the caption
     * text.
     */
    private fun CategoryItemSpec.categoryLabel(): String {
        return captionTextSpec.logInfo?.get("category_type") ?: captionTextSpec.text
    }

    override fun onCategoryClick(context: Context, modulePosition: Int, categorySpec: CategoryItemSpec) {
        val mediaSpec = categorySpec.mediaSpec

        // The click event is logged before any navigation is attempted.
        mediaSpec.clickEventId?.let {
            EventLogger.trackEventWithInfo(
                it,
                ElveLinHelpers.pageModuleIndexParams(
                    logInfo = mediaSpec.logInfo,
                    modulePosition = modulePosition
                )
            )
        }

        val filterId = categorySpec.filterId

        // A filter id takes precedence over the deeplink. When the category has neither, the click
        // only logs.
        if (filterId != null) {
            val feedData = FeedData(
                feedType = FeedTileLogger.FeedType.CATEGORY.toString(),
                feedId = filterId,
                filters = null,
                module = FeedModule.CATEGORIES_BROWSER
            )
            UniversalFilteredFeedActivity.createIntent(
                context = context,
                requestId = filterId,
                title = categorySpec.captionTextSpec.text,
                feedData = feedData
            ).let { context.startActivity(it) }
        } else {
            val deeplink = categorySpec.mediaSpec.deeplink
            if (deeplink != null) {
                // Here feedId holds the deeplink itself, unlike the filter path, which uses the
                // filter id.
                val feedData = FeedData(
                    feedType = "product_listing_page_module",
                    feedId = deeplink,
                    module = FeedModule.CATEGORIES_BROWSER
                )
                (context as BaseActivity).handleDeeplinkWithFeedData(deeplink, feedData)
            }
        }
    }

    override fun onCategoriesRowImpression(modulePosition: Int, item: FeedItem.SpecItem) {
        // Each slot is the caption's "module_slot" log entry or else the spec's index. For
        // example, two specs without that entry give "0, 1", and labels are joined the same way.
        item.spec.categorySpecs?.let { categoryItemSpecs ->
            val filterValues = categoryItemSpecs.mapIndexed { moduleSlot, categoryItemSpec ->
                categoryItemSpec.captionTextSpec.logInfo?.get("module_slot") ?: moduleSlot
            }
            val filterNames = categoryItemSpecs.map { it.categoryLabel() }
            val filterNamesString = filterNames.joinToString()
            val filterValuesString = filterValues.joinToString()

            item.spec.impressionEventId?.let {
                EventLogger.trackEventWithInfo(
                    it,
                    ElveLinHelpers.pageModuleIndexParams(
                        logInfo = item.logInfo,
                        modulePosition = modulePosition
                    )
                )
            }

            // The module falls back to "categories_browser" when the item's log info has no
            // "module" entry.
            with(CategoryLogHelper) { EventLogger.TrackingEvent.IMPRESSION_HOMEPAGE_CATEGORIES_ROW.logPageModuleEvent(
                categoryType = filterNamesString,
                module = item.logInfo["module"] ?: "categories_browser",
                source = "homepage",
                moduleSlot = filterValuesString,
                action = "impression",
                pageModulePosition = "$modulePosition"
            ) }
        }

        // Collection specs log only the spec's impression event. A spec that has both category and
        // collection specs sends that event once from each block.
        item.spec.collectionSpecs?.let {
            item.spec.impressionEventId?.let {
                EventLogger.trackEventWithInfo(
                    it,
                    ElveLinHelpers.pageModuleIndexParams(
                        logInfo = item.logInfo,
                        modulePosition = modulePosition
                    )
                )
            }
        }
    }
}
