/*
 * Builds and wires feed RecyclerViews and sends feed logging events. The holder builders inflate a
 * layout without a parent and wrap its recycler and container in FeedLayoutViews.
 * setupRecyclerAdapter then adds spacing, a grid sized by gridSpanCount with the adapter's span
 * lookup, the adapter itself, optional endless loading through addInfiniteScroll, and a scroll-up
 * check for the loading view. The remaining helpers dedupe products, flatten filter trees, find
 * tab positions, build parameter maps, and send impressions through EventLogger and
 * FeedTileLogger. logFeedImpression reads and updates a caller-owned set of keys, so the same set
 * must be passed on every call for repeats to be suppressed.
 */
package app.ui.extensions

import analytics.EventLogger
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import app.binding.RecyclerContainerBinding
import app.binding.RecyclerFeedBinding
import app.binding.RecyclerFrameBinding
import app.feed.adapters.SpanSizeProvider
import app.fonts.ScreenUtil
import app.fonts.ScreenUtils
import app.login.DialogQueue
import app.text2.canScrollUp
import app.text2.getLayoutInflater
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.RefreshableFeed
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.loading.LoadingPageView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import recyclerview.scroll.EndlessScrollListener
import ui.decoration.GridSpacingItemDecoration
import ui.decoration.ItemExcluder
import ui.decoration.SpaceProvider

/**
 * Removes from the highest index down so each removal leaves the lower indices in place; ascending
 * removal would skip entries as the indices shift.
 */
fun RecyclerView.clearItemDecorations() {
    (itemDecorationCount - 1).downTo(0).forEach { i -> removeItemDecorationAt(i) }
}

/**
 * Passes the same container view as both the second and third FeedLayoutViews arguments.
 */
fun UniversalFeedView<*, *, *>.createFeedHolder(): FeedLayoutViews {
    val layoutBinding = RecyclerFrameBinding.inflate(getLayoutInflater(), null, false)
    return FeedLayoutViews(
        layoutBinding.recyclerView,
        layoutBinding.container,
        layoutBinding.container
    )
}

/**
 * The adapter must provide span sizes, spacing and exclusions, because it is passed as both
 * GridSpacingItemDecoration arguments and also supplies the span lookup.
 */
fun <T> RecyclerView.setupRecyclerAdapter(
    adapter: T,
    pagedDataSource: RefreshableFeed?,
    loadingPageView: LoadingPageView?
) where T : RecyclerView.Adapter<*>, T : SpanSizeProvider, T : ItemExcluder, T : SpaceProvider {
    // Each call adds another decoration, so repeated setup stacks spacing unless
    // clearItemDecorations runs first.
    addItemDecoration(GridSpacingItemDecoration(adapter, adapter))
    (GridLayoutManager(context, gridSpanCount)).let { layoutManager ->
        layoutManager.spanSizeLookup = adapter.createSpanSizeLookup(
            layoutManager.spanCount
        )
        // The lookup was built from this manager's own spanCount, for example 2 on a small phone,
        // so the span sizes match the grid it is installed on.
        this.layoutManager = layoutManager
    }
    this.adapter = adapter
    // A null data source skips endless loading entirely.
    pagedDataSource?.let {
        addInfiniteScroll(it)
    }
    // The listener ignores both of its arguments and answers from this RecyclerView's
    // canScrollUp().
    loadingPageView?.let { loadingPageView ->
        loadingPageView.setCanScrollUpListener { _: SwipeRefreshLayout, _: View? -> canScrollUp() }
    }
}

/**
 * Keeps products in order, dropping a product tile whose id is already in productIds or was kept
 * earlier. Other tiles get an empty id and are always kept, even when repeated. For example, ids
 * [a, b, a] with productIds {b} give [a].
 */
fun uniqueProducts(products: List<WishProduct>, productIds: Set<String>): List<WishProduct> {
    // Empty input is returned as the same list instance rather than a new one.
    if (products.isEmpty()) return products
    return products.fold(mutableListOf<WishProduct>() to mutableSetOf<String>()) { pair, product ->
        val productId = if (product.isProductTile) product.productId else ""
        if (productId.isNotEmpty() && (productId in productIds || productId in pair.second)) {
            // Skip this product (already exists)
            pair
        } else {
            // Add this product
            pair.first.add(product)
            // Empty ids from non-product tiles also enter the seen set, but the isNotEmpty check
            // stops them from ever causing a skip.
            pair.second.add(productId)
            pair
        }
    }.first
}

/**
 * Walks the tree depth first: a matching filter comes before matches from its child groups, which
 * follow in group and filter order. A filter that fails criteria is still descended into, and null
 * childFilterGroups ends the branch.
 */
fun WishFilter.flattenFilters(criteria: (WishFilter) -> Boolean): List<WishFilter> {
    val filters = mutableListOf<WishFilter>()
    if (criteria(this)) {
        filters.add(this)
    }

    val childFilters = childFilterGroups
        ?.flatMap { it.filters }
        ?.flatMap { it.flattenFilters(criteria) }
        ?: emptyList()

    filters.addAll(childFilters)
    return filters
}

/**
 * A null feed id is reported as "unknown".
 */
fun feedTypeParams(feedIdForLogging: String?): Map<String, String> =
    mapOf("feed_type" to (feedIdForLogging ?: "unknown"))

fun productRowParams(
    position: Int,
    productRow: WishProductRow
): Map<String, String> {
    // joinToString's default ", " separator gives "p1, p2" for two products, and a null products
    // list gives an empty string.
    val productIds = productRow.products?.joinToString(
        transform = WishProduct::productId
    ) ?: ""
    // Create and return the data map
    return mapOf(
        "position" to position.toString(),
        "row_type" to productRow.type,
        "products" to productIds
    )
}

/**
 * Tablet large 4, tablet 3, large phone 3, phone 2; the value is recomputed on every read.
 */
val gridSpanCount: Int
    get() = if (ScreenUtil.isTablet()) {
        if (ScreenUtils.isLargeScreen()) 4 else 3
    } else {
        if (ScreenUtils.isLargeScreen()) 3 else 2
    }

fun List<WishFilter>.indexOfFilter(filterId: String?): Int {
    // Both tab ids count as one group, so asking for either one returns the first filter holding
    // either id. For example, with [x, deal_dash__tab, blitz_buy__tab], asking for blitz_buy__tab
    // gives 1. The result is -1 when nothing matches.
    val filterIds = setOf("blitz_buy__tab", "deal_dash__tab")
    return if (filterIds.contains(filterId)) {
        indexOfFirst { filterIds.contains(it.filterId) }
    } else {
        indexOfFirst { it.filterId == filterId }
    }
}

/**
 * Sends only when the product carries a nonzero event id. The map always holds action and
 * position, plus type-specific keys. When both tile flags are set, the brand branch wins because
 * it is checked first.
 */
fun logInjectedProductAction(
    action: String,
    position: Int,
    product: WishProduct,
) {
    // return if product doesn't have a tracking event
    if (product.injectRelatedProductActionEvent == 0) return

    val data =
        mutableMapOf(
            "action" to action,
            "position" to position.toString(),
        )

    when {
        product.isBrandTile -> {
            val dataMap =
                mapOf(
                    "product_type" to "brand_tile",
                    "collection_id" to (product.collectionId ?: ""),
                )
            data.putAll(dataMap)
        }
        // A null collectionTileSpec makes template_type the text "null" rather than an empty
        // string.
        product.isCollectionTile -> {
            val dataMap =
                mapOf(
                    "product_type" to "collection_tile",
                    "feed_tag" to (product.collectionTileSpec?.feedTag ?: ""),
                    "deeplink" to (product.collectionTileSpec?.deeplink ?: ""),
                    "template_type" to product.collectionTileSpec?.templateType.toString(),
                )
            data.putAll(dataMap)
        }
        else -> {
            val dataMap =
                mapOf(
                    "product_type" to "product_tile",
                    "product_id" to product.productId,
                )
            data.putAll(dataMap)
        }
    }

    // The product's own event id selects the event that is sent.
    EventLogger.trackEventWithInfo(
        product.injectRelatedProductActionEvent,
        data
    )
}

/**
 * Follows createFeedHolder but inflates the nested feed layout and uses its nestedRecycler.
 */
fun UniversalFeedView<*, *, *>.createNestedFeedHolder(): FeedLayoutViews {
    val layoutBinding = RecyclerFeedBinding.inflate(getLayoutInflater(), null, false)
    return FeedLayoutViews(
        layoutBinding.nestedRecycler,
        layoutBinding.container,
        layoutBinding.container
    )
}

/**
 * By default, loading is triggered 16 items before the end, using the default position finder.
 */
fun RecyclerView.addInfiniteScroll(
    dataSource: RefreshableFeed,
    threshold: Int = 16
) {
    EndlessScrollListener(EndlessScrollListener.DEFAULT_POSITION_FINDER).run {
        setThreshold(threshold)
        setLoadMoreListener {
            if (dataSource.isRefreshing()) {
                dataSource.refresh2()
            }
        }
        // Each call attaches another listener, which stays attached.
        addOnScrollListener(this)
    }
}

/**
 * Shows any queued dialogs when the RecyclerView finishes scrolling.
 *
 * @param queuedDialogManager Dialog queue to poll for dialogs at position
 */
fun RecyclerView.showQueuedDialogOnIdle(queuedDialogManager: DialogQueue) {
    run {
        addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Acts only when scrolling settles. It needs a BaseActivity context and a
                // LinearLayoutManager, which a GridLayoutManager also is; otherwise it returns
                // without doing anything.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                    val wishActivity =
                        (recyclerView.context as? BaseActivity) ?: return
                    val layoutManager =
                        (recyclerView.layoutManager as? LinearLayoutManager) ?: return

                    (layoutManager.findLastVisibleItemPosition()
                        .takeIf { it > -1 }
                        ?.let { queuedDialogManager.poll(it) })
                        ?.let {
                            // Reached only when a last visible position exists (not -1) and the
                            // queue returns a dialog for it.
                            wishActivity.showDialogFragment(it)
                        }
                }
            }
        )
    }
}

/**
 * Same pattern for the container layout, using recycler2 and containerDorreVel.
 */
fun UniversalFeedView<*, *, *>.createDorreVelHolder(): FeedLayoutViews {
    val containerDorreVelItemBinding = RecyclerContainerBinding.inflate(getLayoutInflater(), null, false)
    return FeedLayoutViews(
        containerDorreVelItemBinding.recycler2,
        containerDorreVelItemBinding.containerDorreVel,
        containerDorreVelItemBinding.containerDorreVel
    )
}

/**
 * The dedup key is name plus position for brand tiles, so "Shoes" at 3 gives "Shoes3". Collection
 * tiles use "collection_tile_", the feed tag, "_" and the position, where a null tag is
 * concatenated as "null". Any other product uses its product id.
 */
fun logFeedImpression(
    seenProductKeys: MutableSet<String>,
    position: Int,
    product: WishProduct,
    feedTileLoggerFeedType: String?,
    feedIdForLogging: String?,
    feedData: FeedData? = null,
) {
    val productKey =
        when {
            product.isBrandTile -> {
                product.name + position
            }
            product.isCollectionTile -> {
                "collection_tile_" + product.collectionTileSpec?.feedTag + "_" + position
            }
            else -> {
                product.productId
            }
        }

    // A key already in the set means the impression was sent before, so nothing is logged.
    if (seenProductKeys.contains(productKey)) return

    // add custom logging keys
    when {
        product.isBrandTile -> {
            val brandFeedTileImpression = mutableMapOf(
                "brand_name" to product.name,
                "position" to position.toString(),
                "collection_id" to (product.collectionId ?: ""),
                "feed_type" to (feedIdForLogging ?: ""),
            )

            // Custom fields are put in after the defaults, so they override keys with the same
            // name.
            product.customLoggingFields?.let { brandFeedTileImpression.putAll(it) }
            EventLogger.TrackingEvent.IMPRESSION_BRAND_FEED_TILE.sendWithExtras(brandFeedTileImpression.mapValues { it.value.orEmpty() })
        }
        product.isCollectionTile -> {
            // Values here may be null; orEmpty turns them into empty strings when the event is
            // sent.
            val collectionFeedTileImpression = mutableMapOf(
                "feed_tag" to product.collectionTileSpec?.feedTag,
                "deeplink" to product.collectionTileSpec?.deeplink,
                "template_type" to product.collectionTileSpec?.templateType.toString(),
                "position" to position.toString(),
                "feed_type" to (feedIdForLogging ?: ""),
            )

            product.customLoggingFields?.let { collectionFeedTileImpression.putAll(it) }
            EventLogger.TrackingEvent.IMPRESSION_COLLECTION_FEED_TILE.sendWithExtras(collectionFeedTileImpression.mapValues { it.value.orEmpty() })
        }
        else -> {
            // Without explicit feedData, builds one whose feed type falls back to UNSPECIFIED.
            FeedTileLogger.getInstance().logFeedTileData(
                FeedTileLoggerData(
                    FeedTileLogger.TileAction.IMPRESSION,
                    product.loggingFields,
                    position,
                    product.videoStatus,
                    feedData ?: FeedData(
                        feedTileLoggerFeedType ?: FeedTileLogger.FeedType.UNSPECIFIED.toString(),
                        feedIdForLogging,
                    ),
                ),
            )
        }
    }

    // The key is recorded only after sending, so an exception while logging leaves it unrecorded
    // and a later call tries again.
    seenProductKeys.add(productKey)
}
