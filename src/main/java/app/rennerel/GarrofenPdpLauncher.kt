/*
 * Shows the related-products fragment over an activity. The fragment is created on first use, and
 * later calls reuse the instance found by its fixed tag. show unpacks a GarrofenPdpInfo into
 * showFragment. showFragment finds or creates the fragment, adds it if it is not yet added, and
 * then gives it either a deeplink-backed collection feed or the given feed items. fromValue maps a
 * string to a PdpType.
 */
package app.rennerel

import app.cart.modal.FeedSource
import app.collections.feed.CollectionFeedDataSource
import app.collections.feed.CollectionFeedInfo
import app.collections.feed.CollectionUniversalFeedViewState
import app.feed.items.FeedItem
import app.featurelink.Deeplink
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.activity.feed.productfeedtile.GarrofenProductDetailsRelatedFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed.state2.FeedViewModelDelegate
import feed2.FeedData

/**
 * Opens or reuses one GarrofenProductDetailsRelatedFragment per activity, looked up by its tag.
 */
internal object GarrofenPdpLauncher {
    /**
     * Adapts a deeplink to CollectionFeedInfo. A missing feed tag id becomes an empty string, and
     * the page section code is empty.
     */
    class DeepLinkFeedConfig(private val deepLink: Deeplink) : CollectionFeedInfo {
        override val feedTagId: String
            get() = deepLink.feedTagId ?: ""

        override val pageSectionCode: String
            get() = ""
    }

    /**
     * Builds a collection feed from the deeplink. It takes the column count from gridSpanCount,
     * the deeplink params as extra parameters and the tray id as productTrayId, and allows only
     * ProductEntryItem tiles, matched by simple class name.
     */
    private fun buildDeepLinkFeed(deepLink: Deeplink): FeedViewModelDelegate<CollectionUniversalFeedViewState> {
        val columnCount = gridSpanCount
        val extraParams = deepLink.params
        val supportedItemTypes = setOf(FeedItem.ProductEntryItem::class.java.simpleName)
        val trayId = deepLink.trayId
        val collectionViewDataFetcher = DeepLinkFeedConfig(deepLink)

        val dataSource = CollectionFeedDataSource(
            columnCount,
            supportedItemTypes,
            extraParams,
            productTrayId = trayId,
            collectionViewDataFetcher = collectionViewDataFetcher
        )
        val feedDelegate = FeedViewModelDelegate(dataSource)

        return feedDelegate
    }

    @JvmStatic
    fun show(
        activity: BaseActivity,
        selectedProductId: String,
        garrofenPdpInfo: GarrofenPdpInfo,
        feedData: FeedData,
        garrofenProductDetailsCallback: Callback
    ) = showFragment(
        activity,
        selectedProductId,
        garrofenPdpInfo.title,
        garrofenPdpInfo.source,
        garrofenPdpInfo.productIds,
        garrofenPdpInfo.feedItems,
        feedData,
        garrofenPdpInfo.collectionFeedDeepLink
    ) {
        // This trailing lambda fills showFragment's callback parameter, so deepLink has to be
        // passed by position just before it.
        garrofenProductDetailsCallback.run()
    }

    @JvmStatic
    fun showFragment(
        activity: BaseActivity,
        selectedProductId: String,
        title: String?,
        source: FeedSource?,
        productIds: List<String>,
        feedItems: List<FeedItem>,
        feedData: FeedData,
        deepLink: Deeplink? = null,
        garrofenProductDetailsCallback: Callback
    ) {
        // A reused fragment keeps its original title, selected product, source, product ids, feed
        // data and callback. Only the feed content set below changes.
        val productDetailsRelatedFragment = findFragment(activity)
            ?: GarrofenProductDetailsRelatedFragment.create(
                title,
                selectedProductId,
                source,
                productIds,
                feedData,
                garrofenProductDetailsCallback,
            )

        // The isAdded check keeps a reused fragment from being added a second time under the same
        // tag.
        if (!productDetailsRelatedFragment.isAdded) {
            activity.supportFragmentManager.beginTransaction().add(
                productDetailsRelatedFragment,
                "GarrofenProductDetailsRelatedFragment"
            ).commit()
        }

        // A deeplink takes precedence, so feedItems is ignored whenever deepLink is non-null.
        if (deepLink != null) {
            productDetailsRelatedFragment.setDelegate(buildDeepLinkFeed(deepLink))
        } else {
            productDetailsRelatedFragment.updateFeedItems(feedItems)
        }
    }

    fun findFragment(activity: BaseActivity): GarrofenProductDetailsRelatedFragment? {
        // The cast is nullable, so the method returns null when no fragment has this tag. A
        // fragment of another class under this tag would throw ClassCastException.
        return activity.supportFragmentManager.findFragmentByTag("GarrofenProductDetailsRelatedFragment") as GarrofenProductDetailsRelatedFragment?
    }

    enum class PdpType(val value: String) {
        GARROFEN("garrofen"),
        PDP("pdp");
    }

    /**
     * Unknown and null values fall back to PDP. Matching is case-sensitive: "garrofen" gives
     * GARROFEN, but "Garrofen" gives PDP.
     */
    fun fromValue(value: String?) = when (value) {
        PdpType.GARROFEN.value -> PdpType.GARROFEN
        PdpType.PDP.value -> PdpType.PDP
        else -> PdpType.PDP
    }
}
