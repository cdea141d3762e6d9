/*
 * Prepares feed data and item lists for the universal feed adapter, and wires that adapter's
 * renderers. The FeedBuilder object copies category and filter log strings into FeedData. It also
 * merges each new page of items onto the loaded ones, dropping repeats and sending unsupported
 * types to a sink. On phones the new batch then passes through filterBoostSpacing, which calls
 * findLastNonBoostIndex to pick an item to drop. setFeed builds a FeedData and hands off to
 * setAllRenderers, which creates a fresh set of delegates and registers them in one addRenderers
 * call; the timer delegate is given removeItemAt so an expired tile can remove itself.
 */
package feed.builder

import app.garrofen.ProductTileView
import app.rennerel.GarrofenPdpSourceProvider
import app.carousel3.DefaultCarouselActionListener
import app.carousel3.FeedProductBinder
import app.categories.CategoriesExtraInfo
import app.categories.CategoryLogHelper
import app.content.tile.CardVideoInteraction
import app.content.tile.TileVideoInteraction
import app.feed.delegate.ActionTileFeedDelegate
import app.feed.delegate.BannerDelegate
import app.feed.delegate.BrandTileDelegate
import app.feed.delegate.CategoriesRowDelegate
import app.feed.delegate.ClickableTileFeedDelegate
import app.feed.delegate.CollectionFeedDelegate
import app.feed.delegate.CollectionTileDelegate
import app.feed.delegate.DividerFeedDelegate
import app.feed.delegate.FeatureRowDelegate
import app.feed.delegate.FeedBannerDelegate
import app.feed.delegate.FeedHeaderDelegate
import app.feed.delegate.FeedHeaderDelegate2
import app.feed.delegate.InlineBannerFeedDelegate
import app.feed.delegate.InteractiveFeedDelegate
import app.feed.delegate.MerchandisedCarouselFeedDelegate
import app.feed.delegate.ModuleDelegate
import app.feed.delegate.NavFeedStripDelegate
import app.feed.delegate.PillListDelegate
import app.feed.delegate.ProductRowDelegate
import app.feed.delegate.ProductTileDelegate
import app.feed.delegate.ProductTileDelegate2
import app.feed.delegate.RowDelegate
import app.feed.delegate.SetupDelegate
import app.feed.delegate.SpacedTileDelegate
import app.feed.delegate.StickyToasterPromoFeedDelegate
import app.feed.delegate.TextDelegate
import app.feed.delegate.TimerTileDelegate
import app.feed.delegate.VideoCardDelegate
import app.feed.delegate.VideoDelegate
import app.feed.delegate.VideoTileDelegate
import app.feed.events.BannerModuleHandler
import app.feed.events.BrandFeedTileHandler
import app.feed.events.CollectionFeedTileHandler
import app.feed.events.ItemCounter
import app.feed.events.NoOpBannerHandler
import app.feed.events.NoOpProductRowHandler
import app.feed.events.ProductFeedHandler
import app.feed.events.ProductItemHandler
import app.feed.events.ProductRowHandler
import app.feed.events.TextViewModuleHandler
import app.feed.items.FeedItem
import app.feed.items.clampSpanSize
import app.feed.universal.FeedItemSink
import app.feed.universal.UnsupportedFeedItemSink
import app.fonts.ScreenUtil
import app.fonts.ScreenUtils
import app.image2.ImagePrefetcher
import app.modules.click.PageModuleHandler
import androidx.lifecycle.LifecycleOwner
import calsara.ProviderHolder
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import crashreporting.CrashReporter
import feed.renderer.IconedBannerRenderer
import feed.renderer.SubCategoryRenderer
import feed.state2.FilterProvider
import feed2.FeedData
import feed2.FeedTileLogger
import java.util.ArrayList
import video.autoplay.VideoAutoPlayerNinetyPercent
import video.autoplay.VideoAutoPlayerFiftyPercent

/** The feed data and item merges that the data sources call as FeedBuilder.x. */
object FeedBuilder {

/**
 * Returns a copy whose categoryInfo is rebuilt from the holder's current value. Any categoryInfo
 * already in feedData is replaced, and set to null when there is no value.
 */
fun applyBrowsonomyProvider(
    feedData: FeedData,
    browsonomyProviderManager: ProviderHolder<CategoriesExtraInfo>?
): FeedData {
    // Null when the holder, its provider or the provided value is null.
    val extraInfo = browsonomyProviderManager?.provider?.value
    // The with block puts CategoryLogHelper's extension buildCategoryInfoString in scope for the
    // CategoriesExtraInfo value.
    return feedData.copy(categoryInfo = extraInfo?.let { with(CategoryLogHelper) { it.buildCategoryInfoString(feedData) } })
}

/**
 * Returns a copy with filters set to the comma-joined filter ids, for example ids "a" and "b" give
 * "a,b".
 */
fun applyFilterIds(
    feedData: FeedData,
    filterProviderManager: FilterProvider<WishFilter>?
): FeedData {
    // Null when the manager, its source or the filter list is null; an empty list joins to "".
    val filters = filterProviderManager?.filterSource?.filters?.joinToString(",") { it.filterId }
    // An empty list is logged as "none", while a null result passes through unchanged as null.
    val filterList = if (filters == "") "none" else filters
    return feedData.copy(filters = filterList)
}

/**
 * Returns existingItems unchanged followed by the accepted new items. Only new items are checked,
 * filtered and spaced.
 */
fun mergeFeedItems(
    existingItems: List<FeedItem>,
    newItems: List<FeedItem>,
    supportedItemTypes: Set<String>,
    unsupportedItemHandler: FeedItemSink = UnsupportedFeedItemSink()
): List<FeedItem> {
    // Merge the new item list with the old
    val mergedItems = ArrayList<FeedItem>()
    // Ids already on screen, also filled with each accepted new id so repeats inside the same
    // batch are dropped too.
    val loadedIds = mutableSetOf<String>()
    existingItems.forEach {
        loadedIds.add(it.id)
    }
    newItems.forEach {
        val hasId = it.id.isNotEmpty()
        // An item is kept if it has no id, if its id is unseen, or if it is a ProductGridItem,
        // which is kept even when its id repeats.
        if (!hasId || !loadedIds.contains(it.id) || it is FeedItem.ProductGridItem) {
            // The type check runs only on items that passed the duplicate check, so the sink never
            // receives duplicates.
            if (!supportedItemTypes.contains(it.typeName)) {
                unsupportedItemHandler.addItem(it)
                return@forEach
            }
            // Empty ids are never recorded, so any number of id-less items can pass.
            if (hasId) {
                loadedIds.add(it.id)
            }
            mergedItems.add(it)
        }
    }

    // Boost spacing applies only to a phone that is not a tablet (the two-column grid), and only to
    // the new batch.
    val filteredItems = if (!ScreenUtil.isTablet() && ScreenUtils.isPhone()) {
        filterBoostSpacing(mergedItems)
    } else {
        mergedItems
    }

    // Spacing ran only on the new batch, so a wide item at the end of existingItems does not count
    // as the previous wide item.
    val newList = existingItems + filteredItems
    return newList
}
}

// Index of the last product item that is not boosted; the last index if that lies before startIndex
fun findLastNonBoostIndex(items: List<FeedItem>, startIndex: Int): Int {
    // Walks backwards from the end. After previous(), nextIndex() is the index of the item just
    // returned, so that index is the result. Example: for [P0, P1 boosted, B2 banner], B2 and P1
    // are skipped and 0 is returned.
    val nonBoostIndex = items.listIterator(items.size).run {
        while(hasPrevious()){
            when (val item = previous()){
                is FeedItem.ProductEntryItem -> {
                    // An entry item counts as not boosted when its log info has no "log_is_pb"
                    // value or that value is "0".
                    if (item.product.logInfo?.get("log_is_pb") == null || item.product.logInfo?.get("log_is_pb") == "0") {
                        return@run nextIndex()
                    }
                }
                is FeedItem.ProductItem -> {
                    // A ProductItem counts as not boosted when it has no syvoNixFeedTileLabelSpec.
                    // Every other item type is skipped.
                    if (item.product.syvoNixFeedTileLabelSpec == null) {
                        return@run nextIndex()
                    }
                }
                else -> {}
            }
        }
        -1
    }
    // A result of -1 or any index before startIndex falls back to the last index, which is itself
    // -1 for an empty list.
    return if (nonBoostIndex < startIndex) items.lastIndex else nonBoostIndex
}

// Drops one earlier item when an odd number of items lies between two wide items
fun filterBoostSpacing(items: List<FeedItem>): List<FeedItem> {
    // Output list that items are appended to in input order. Removals shrink it, so its indices
    // can fall behind the input indices.
    val newList = ArrayList<FeedItem>()
    // Input index of the most recent wide item, or null until one is seen.
    var lastBoostedIndex: Int? = null
    items.forEachIndexed { index, item ->
        val spanSize = item.clampSpanSize(2)
        // An item is wide when its span, clamped with a limit of 2, is above 1.
        if (spanSize > 1) {
            lastBoostedIndex?.let {
                // Counts the items between the two wide items in input indices. Example: wide
                // items at 0 and 4 have 3 items between them, and 3 % 2 = 1.
                val difference = (index - it - 1) % 2
                if (difference > 0) {
                    // Continuing the example, newList is [W0, a, b, c], so c at index 3 is found
                    // (if it is not boosted) and removed, leaving two items between the wide ones.
                    val indexToRemoveAt = findLastNonBoostIndex(
                        newList,
                        startIndex = it
                    )
                    // Runs before the current wide item is appended, so the removed item always
                    // comes before it.
                    newList.removeAt(indexToRemoveAt)
                }
            }
            // Stored in input indices, so an earlier removal does not shift later gap counts.
            lastBoostedIndex = index
        }
        newList.add(item)
    }
    return newList
}

/**
 * Submits a copy of the current list without the row at position instead of editing the adapter's
 * list in place. A position outside the list makes removeAt throw.
 */
fun UniversalFeedAdapter.removeItemAt(position: Int) {
    currentList.toMutableList().run {
        removeAt(position)
        submitList(this)
    }
}

/**
 * Builds a FeedData from only the id and the type's string form. The product binder, category
 * holder, carousel callback and tray counter are left null, so setAllRenderers creates its
 * defaults.
 */
fun UniversalFeedAdapter.setFeed(
    feedId: String,
    feedType: FeedTileLogger.FeedType,
    tabSelector: TabFilterNavigator? = null,
    imagePrefetcher: ImagePrefetcher? = null,
    productInteractionHandler: ProductItemHandler? = null,
    filterProviderManager: FilterProvider<WishFilter>? = null,
    lifecycleOwner: LifecycleOwner? = null,
    garrofenPdpManager: GarrofenPdpSourceProvider? = null
) = setAllRenderers(
    FeedData(feedId = feedId, feedType = feedType.toString()),
    tabSelector,
    imagePrefetcher,
    productInteractionHandler,
    filterProviderManager,
    lifecycleOwner = lifecycleOwner,
    garrofenPdpManager = garrofenPdpManager
)

/**
 * Builds a new set of delegates on each call and registers all 32 in one addRenderers call,
 * sharing feedData among the delegates that take it.
 */
fun UniversalFeedAdapter.setAllRenderers(
    feedData: FeedData,
    tabSelector: TabFilterNavigator? = null,
    imagePrefetcher: ImagePrefetcher? = null,
    productInteractionHandler: ProductItemHandler? = null,
    filterProviderManager: FilterProvider<WishFilter>? = null,
    productInteractionHandlerV2: FeedProductBinder? = null,
    browsonomyProviderManager: ProviderHolder<CategoriesExtraInfo>? = null,
    merchandisedItemCallback: DefaultCarouselActionListener? = null,
    lifecycleOwner: LifecycleOwner? = null,
    garrofenPdpManager: GarrofenPdpSourceProvider? = null,
    productTrayExtraCallback: ItemCounter? = null
) {
    // A missing feedId is logged to crash reporting and then thrown as IllegalArgumentException,
    // before any delegate is created or registered.
    val feedId = feedData.feedId ?: run {
        CrashReporter.logMessage("FeedId cannot be null in FeedData in" +
                "UniversalFeedAdapter.setAllRenderers method")
        throw IllegalArgumentException("FeedId is null in FeedData in" +
                " UniversalFeedAdapter.setAllRenderers method, FeedType = ${feedData.feedType}")
    }

    // A fresh ImagePrefetcher is created when the caller supplies none.
    val tileFeatures = ProductTileView.createFeatures(imagePrefetcher ?: ImagePrefetcher())
    // Shared by videoCardDelegate and VideoTileDelegate, while VideoDelegate gets its own
    // VideoAutoPlayerNinetyPercent.
    val autoplayManager = VideoAutoPlayerFiftyPercent(lifecycleOwner)

    // Falls back to a handler built from feedData and the filter manager. Only featureRowDelegate
    // uses it.
    val productTileItemHandler = productInteractionHandler
        ?: ProductItemHandler(feedData, filterProviderManager)

    val featureRowDelegate = FeatureRowDelegate(feedId, tileFeatures, productTileItemHandler)
    val brandTileDelegate = BrandTileDelegate(BrandFeedTileHandler(feedId))

    val collectionTileDelegate = CollectionTileDelegate(CollectionFeedTileHandler(feedId))
    val productRowHandler = ProductRowHandler(tabSelector)
    val productRowDelegate = ProductRowDelegate(feedId, productRowHandler)
    val feedHeaderDelegate = FeedHeaderDelegate(feedId, NoOpBannerHandler())
    val rowDelegate = RowDelegate(feedId, NoOpProductRowHandler())
    val feedHeaderDelegate2 = FeedHeaderDelegate2(feedId)
    val interactiveFeedDelegate = InteractiveFeedDelegate(BannerModuleHandler())
    val clickableTileFeedDelegate = ClickableTileFeedDelegate(TextViewModuleHandler())
    val categoriesRowDelegate = CategoriesRowDelegate()
    val textDelegate = TextDelegate()
    val inlineBannerFeedDelegate = InlineBannerFeedDelegate()

    // Falls back to a binder built from the data, filter, category and PDP sources. Only
    // videoDelegate uses it.
    val productRowInteractionHandler = productInteractionHandlerV2
        ?: FeedProductBinder(feedData, filterProviderManager, browsonomyProviderManager, garrofenPdpManager)
    val videoDelegate = VideoDelegate(productRowInteractionHandler, VideoAutoPlayerNinetyPercent(lifecycleOwner))
    val bannerDelegate = BannerDelegate()

    val moduleDelegate = ModuleDelegate()
    val actionTileFeedDelegate = ActionTileFeedDelegate()
    val merchandisedCarouselFeedDelegate = MerchandisedCarouselFeedDelegate(
        feedData = feedData,
        callback = merchandisedItemCallback ?: DefaultCarouselActionListener(garrofenPdpManager = garrofenPdpManager),
        productTrayExtraCallback = productTrayExtraCallback,
        lifecycleOwner = lifecycleOwner
    )
    val productTileDelegate = ProductTileDelegate()
    val feedBannerDelegate = FeedBannerDelegate()
    val navFeedStripDelegate = NavFeedStripDelegate()
    val subCategoryRenderer = SubCategoryRenderer(PageModuleHandler())
    val dividerFeedDelegate = DividerFeedDelegate()
    val collectionFeedDelegate = CollectionFeedDelegate(feedData)
    val iconedBannerRenderer = IconedBannerRenderer()
    // When a timer runs out, the delegate passes an Int to removeItemAt, which submits a list
    // without that row.
    val timerTileDelegate = TimerTileDelegate(feedData, timeIsUpAction = { removeItemAt(it) })
    val productTileDelegate2 = ProductTileDelegate2()
    val spacedTileDelegate = SpacedTileDelegate()
    val pillListDelegate = PillListDelegate()
    val setupDelegate = SetupDelegate(ProductFeedHandler(feedData))
    val stickyToasterPromoFeedDelegate = StickyToasterPromoFeedDelegate()
    val videoCardDelegate = VideoCardDelegate(CardVideoInteraction(feedData), autoplayManager)
    // Every delegate built above is registered here, plus a VideoTileDelegate created inline that
    // shares autoplayManager with videoCardDelegate.
    addRenderers(
        featureRowDelegate,
        brandTileDelegate,
        collectionTileDelegate,
        productRowDelegate,
        feedHeaderDelegate,
        rowDelegate,
        feedHeaderDelegate2,
        interactiveFeedDelegate,
        clickableTileFeedDelegate,
        categoriesRowDelegate,
        textDelegate,
        inlineBannerFeedDelegate,
        videoDelegate,
        bannerDelegate,
        moduleDelegate,
        actionTileFeedDelegate,
        merchandisedCarouselFeedDelegate,
        productTileDelegate,
        feedBannerDelegate,
        navFeedStripDelegate,
        subCategoryRenderer,
        dividerFeedDelegate,
        collectionFeedDelegate,
        iconedBannerRenderer,
        timerTileDelegate,
        productTileDelegate2,
        spacedTileDelegate,
        pillListDelegate,
        setupDelegate,
        stickyToasterPromoFeedDelegate,
        videoCardDelegate,
        VideoTileDelegate(TileVideoInteraction(feedData), autoplayManager)
    )
}
