/*
 * Shows one tab of a tabbed horizontal product module as a loading-aware page, with a horizontal
 * RecyclerView and an optional action text. setup stores the module position, callbacks and
 * tracking data, and wires an adapter to the shared tileItems list. It then calls render, which
 * appends only the tiles beyond those already held. Item clicks and impressions go to the
 * ProductEventHandler with each tile's id and logInfo, while the action text opens a deeplink and
 * logs an event. setSmallTile must run before setup, because the adapter reads the flag only when
 * it is built.
 */
package app.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.binding.ThemedListBinding
import app.carousel.spec.ProductTileV22
import app.feed.events.ProductEventHandler
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.elvelin.ElveLinHelpers
import app.elvelin.withLink
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setVisibleIf
import app.text2.toTextViewState
import app.ui.extensions.clearItemDecorations
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.loading.LoadingPageView
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import product.feed.ProductTileItem
import ui.decoration.ItemSpacingDecoration

/** View for each scrollable row of items used for the tabbed horizontal module */
class TabbedCarouselView : LoadingPageView, LoadingPageView.LoadingPageManager {
    private val binding = ThemedListBinding.inflate(getLayoutInflater(), this, true)
    private val spacing: Int = getDimensionPixelSize(R.dimen.eight_padding)
    /**
     * Stays -1 until setup supplies the module's position, which is then passed into every click,
     * impression and event log.
     */
    private var modulePosition: Int = -1
    private var tabSpec: TabbedItemRowTabSpec? = null
    private var interactionHandler: ProductEventHandler? = null
    /**
     * Starts with an empty feedId; setup replaces it with a copy carrying the collection and
     * campaign ids and the tabbed module.
     */
    private var trackingData: FeedData =
        FeedData(feedType = FeedTileLogger.FeedType.HORIZONTAL_SCROLL_VIEW.toString(), feedId = "")
    private var moduleIds: List<String>? = null
    private var smallTile = false

    private val productTiles = mutableListOf<ProductTileV22>()
    /**
     * Handed to the adapter in setupRecyclerView; render grows it in place and reports the
     * inserted range, and hasContent reads its size.
     */
    private val tileItems = mutableListOf<ProductTileItem>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLoadingContentDataBindingView(): LinearLayout = binding.root

    override fun hasContent(): Boolean {
        return tileItems.size > 0
    }

    override fun shouldShowDivider() = false
    /**
     * Runs the callback given to setup; before setup it does nothing.
     */
    override fun onRetry() {
        reloadTabData()
    }

    private fun setupRecyclerView(tabSpec: TabbedItemRowTabSpec) {
        with(binding.recyclerView) {
            // Horizontal inset is half of this dimension on each side
            val halfPadding = getDimensionPixelSize(R.dimen.item_margin_x) / 2
            val padding = getDimensionPixelSize(R.dimen.eight_padding)
            val decoration = ItemSpacingDecoration(halfPadding, padding, halfPadding, 0).apply {
                setSpacing(spacing)
            }
            // Cleared first so that calling setup again does not stack spacing decorations.
            clearItemDecorations()
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // Reads smallTile and trackingData.module as they are at this moment, so both must be
            // set beforehand.
            adapter = TabbedItemRowAdapter(
                tabSpec,
                tileItems,
                { tiles, position -> onItemClick(tiles, position) },
                { tiles, position -> onItemImpression(tiles, position) },
                { spec, list -> onViewMoreTileClicked(spec, list) },
                smallTile,
                context,
                trackingData.module,
            )
        }
    }

    private fun onItemClick(tiles: List<ProductTileV22>, position: Int) {
        interactionHandler?.openProductDetails(
            context = context,
            modulePosition = modulePosition,
            itemPosition = position,
            productId = tiles[position].productId,
            logInfo = tiles[position].logInfo,
            feedData = trackingData,
        )
    }

    private fun onItemImpression(tiles: List<ProductTileV22>, position: Int) {
        interactionHandler?.trackProductImpression(
            modulePosition = modulePosition,
            itemPosition = position,
            productId = tiles[position].productId,
            logInfo = tiles[position].logInfo,
            feedData = trackingData,
        )
    }

    private fun onViewMoreTileClicked(spec: TabbedItemRowTabSpec, productIds: List<String>) {
        with(spec) {
            val caller = findBaseActivity()
            // Navigates only when an activity is found and the action has a deeplink; the module
            // ids and the given product ids travel with the link.
            actionText?.deeplink.let {
                if (caller != null && it != null) {
                    DeeplinkNavigator.open(caller, Deeplink(it).apply {
                        moduleIds = this@TabbedCarouselView.moduleIds
                        this.productIds = productIds
                    })
                }
            }
            // Logging is independent of navigation and happens only when a click event id exists;
            // a missing deeplink is logged as an empty link.
            actionText?.clickEventIdNullable?.let {
                val params = ElveLinHelpers.pageModuleIndexParams(
                    actionText?.logInfo,
                    modulePosition
                ).withLink(actionText?.deeplink.orEmpty())
                EventLogger.trackEventWithInfo(it, params)
            }
        }
    }

    private var reloadTabData: () -> Unit = {}

    fun trackTabImpression() {
        // A null tile list does not count as empty here, so only an explicit empty list shows the
        // no-products state.
        if (tabSpec?.productTiles?.isEmpty() == true) {
            showNoProducts()
        }
        interactionHandler?.trackClick(modulePosition, tabSpec?.clickId, tabSpec?.logInfo)
    }

    fun render(newState: TabbedItemRowTabSpec) {
        with(binding) {
            clearContent()
            val tiles = newState.productTiles
            newState.actionText?.let {
                actionText.bindTextView(it.toTextViewState())
                // Clicking the action text opens the view-more link with an empty product id list.
                actionText.setOnClickListener { onViewMoreTileClicked(newState, listOf()) }
            }

            // Append-only: tiles already held are kept, and a list that is shorter or the same
            // length adds nothing. For example, with 4 held and 10 incoming, indices 4 to 9 are
            // added and insertion is notified at 4 with a count of 6.
            if (!tiles.isNullOrEmpty() && tileItems.size < tiles.size) {
                val start = tileItems.size
                for (i in start until tiles.size) {
                    tileItems.add(ProductTileItem(1, tiles[i]))
                }
                showContent()
                recyclerView.adapter?.notifyItemRangeInserted(start, tiles.size - start)
            } else if (tileItems.size == 0) {
                showEmptyState()
            }
            actionText.setVisibleIf(isActionTextVisible())
        }
    }

    fun setSmallTile(isSmallTileEnabled: Boolean) {
        smallTile = isSmallTileEnabled
    }

    fun setup(
        modulePosition: Int,
        spec: TabbedItemRowTabSpec,
        reloadTabData: () -> Unit,
        interactionHandler: ProductEventHandler?,
        carouselTabbedModuleIds: List<String>?
    ) {
        this.modulePosition = modulePosition
        this.reloadTabData = reloadTabData
        this.tabSpec = spec
        // Both ids come from the spec's logInfo, and a missing key yields an empty string.
        this.trackingData = trackingData.copy(
            feedId = spec.logInfo?.get("collection_id").orEmpty(),
            module = FeedModule.TABBED_MODULE,
            campaignId = this.tabSpec?.logInfo?.get("campaign_id").orEmpty()
        )
        this.interactionHandler = interactionHandler
        this.moduleIds = carouselTabbedModuleIds
        with(binding) {
            spec.actionText?.let {
                actionText.bindTextView(it.toTextViewState())
            }
            spec.productTiles?.let {
                if (it.isNotEmpty()) {
                    showContent()
                }
            }
            actionText.setVisibleIf(isActionTextVisible())
        }
        // The adapter is built before render so that render's insertion notice reaches it; with no
        // adapter the notice is skipped.
        setupRecyclerView(spec)
        render(spec)
    }
}
