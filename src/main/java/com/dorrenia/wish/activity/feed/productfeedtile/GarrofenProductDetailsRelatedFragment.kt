/*
 * Shows a full-screen dialog that lists product detail modules for a queue of product ids,
 * fetching them from an activity-scoped view model in batches of up to five as the user scrolls.
 * Ids enter the queue from setProductIds and from feed items passed to updateFeedItems, and
 * bindFeedItems aligns the queue to the selected product before requesting a batch. Responses
 * arrive through the view model's state flow and are appended to the item list the adapter reads.
 * When few ids remain queued, the feed delegate is asked to refresh, or the callback runs if there
 * is no delegate, and the new feed items refill the queue. create calls the setters before the
 * fragment is attached, so the first bind in onCreateView sees them.
 */
package com.dorrenia.wish.activity.feed.productfeedtile

import analytics.EventLogger
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentHostBinding
import app.garrofen.GarrofenPdpAdapter
import app.rennerel.Callback
import app.rennerel.DistanceSnapHelper
import app.cart.modal.FeedSource
import app.collections.feed.CollectionUniversalFeedViewState
import app.livedata.filterNonNull
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import addtocart.AddToCartHelper
import browsylogging.GarrofenImpressionLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.AddToCartHelper as CartAddToCartHelper
import com.dorrenia.wish.activity.cart.alnoro.AlnoRoFragment
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.VariationDialogLauncher
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponseItems
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import app.feed.items.FeedItem
import config.ExperimentDataCenter
import feed.state2.FeedViewModelDelegate
import feed2.FeedData
import feed2.FeedTileLogger
import lansalix.InstantAddToCartManager
import elvolor.ProductDetailsLogger
import video.autoplay.VideoAutoPlayerEdges
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The constructor arguments live only on this instance; a null title falls back to a string
 * resource, and garrofenCallback runs when more products are needed but no delegate is set.
 */
class GarrofenProductDetailsRelatedFragment(
    title: String? = null,
    private val garrofenCallback: Callback? = null
) : DialogFragment() {

    private var binding: FragmentHostBinding? = null

    /**
     * Scoped to the host activity's store, so its state is shared with anything else in that
     * activity using this view model; onDestroy posts a reload action and clears that state.
     */
    private val viewModel: ProductDetailsGarrofenViewModel by createViewModelLazy(
        ProductDetailsGarrofenViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private var title: String? = title
    private var source: FeedSource? = null
    private var feedData: FeedData? = null
    /**
     * Keeps a second snap helper from being attached; set after the first response that enables
     * snap scrolling.
     */
    private var snapScrollHandled = false
    /**
     * Mirrors the view model's loading flag; while it is true the scroll listener neither fetches
     * a batch nor requests more feed.
     */
    private var loadingMore = false
    /**
     * Set by every bindFeedItems and cleared by the scroll listener after one refresh request, so
     * each bind triggers at most one refresh.
     */
    private var pendingLoadMore = false
    private var impressionTracked = false
    /**
     * Size of the last non-empty feed list, used to drop already-bound items when a longer list
     * arrives.
     */
    private var lastFeedSize = 0
    private var delegate: FeedViewModelDelegate<CollectionUniversalFeedViewState>? = null
    /**
     * Queue of ids still to fetch; takeNextProductIds removes ids from its front and bindFeedItems
     * appends ids and realigns it.
     */
    private var productIds = mutableListOf<String>()
    /**
     * The adapter gets this same list, so appending here and then calling notifyItemRangeInserted
     * is how new rows appear.
     */
    private var items = mutableListOf<GarrofenPdpModuleResponseItems>()
    /**
     * Empty means no selection is pending; bindFeedItems uses it once and resets it.
     */
    private var selectedProductId = ""
    /**
     * Ids already logged as the first visible row at scroll idle, so each one is logged once.
     */
    private val seenProductIds = mutableSetOf<String>()
    private var pendingProductIds = listOf<String>()
    private var feedItems = listOf<FeedItem>()
    /**
     * Starts at -1 so the first isNearEnd check never matches it.
     */
    private var lastVisiblePosition = -1

    /**
     * Lazy because it needs viewLifecycleOwner; it is first read when the adapter is built in
     * onCreateView.
     */
    private val impressionTracker: VideoAutoPlayerEdges by lazy {
        VideoAutoPlayerEdges(viewLifecycleOwner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // White status bar with the light appearance flag, so status icons are drawn dark against
        // it.
        requireActivity().window.statusBarColor = Color.WHITE
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightStatusBars = true
    }

    override fun getTheme(): Int {
        return R.style.garrofen_product_details_related_fragment_style
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Transparent, so only the inflated layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHostBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.titleText.text = title ?: getString(R.string.save_confirmation_get_string)
        binding.imageView.setOnClickListener {
            dismiss()
        }

        // Runs before the adapter exists: ids from setProductIds and feed items stored while the
        // fragment was not resumed are queued here and the first batch is requested.
        bindFeedItems(feedItems)

        binding.recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = GarrofenPdpAdapter(
                viewModel,
                items,
                context,
                feedTileVideoManagerV3 = impressionTracker,
                onDismissGarrofenDialog = { dismiss() }
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Skipped while a response is pending, so batches do not overlap.
                    if (!loadingMore) {
                        // Shows the progress bar whenever the end is near, even if the queue is
                        // empty and nothing is fetched; the next state emission hides it.
                        if (isNearEnd(recyclerView)) {
                            binding.progressBar.setVisible()
                            val productIds = takeNextProductIds()
                            if (productIds.isNotEmpty()) {
                                viewModel.fetchGarrofenPdpData(productIds)
                            }
                        }

                        // When ten or fewer ids remain queued, more feed is requested once per
                        // bind; the delegate's items come back through updateFeedItems, and
                        // without a delegate the callback runs instead.
                        if (pendingLoadMore && isFeedShort()) {
                            delegate?.refresh() ?: run {
                                garrofenCallback?.run()
                            }
                            pendingLoadMore = false
                        }
                    }

                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Only on scroll idle: logs the first visible product, then drives
                            // video playback.
                            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            val item = items.getOrNull(firstVisibleItemPosition)
                            // The first visible row's product becomes the current one and gets one
                            // impression event, flagged with whether it has a video URL.
                            if (item != null && !seenProductIds.contains(item.id)) {
                                viewModel.currentPId = item.id

                                val hasVideo = viewModel.getVideoUrl(items[firstVisibleItemPosition]).isNullOrEmpty().not()

                                ProductDetailsLogger.logGarrofenEvent(
                                    EventLogger.TrackingEvent.IMPRESSION_GARROFEN_PDP,
                                    viewModel,
                                    mapOf("log_contains_video" to hasVideo.toString()),
                                )
                                viewModel.logImpressionOnce(item.id)
                                seenProductIds.add(item.id)
                            }

                            // With the video format experiment off, nothing autoplays.
                            if (!ExperimentDataCenter.getInstance().isGarrofenPdpVideoFormatEnabled()) {
                                return
                            }

                            // video autoplay

                            var firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val lastVisible = layoutManager.findLastVisibleItemPosition()

                            if (firstVisible > lastVisible) {
                                return
                            }

                            // Walks forward from the first fully visible row to the first playable
                            // one; if none is playable up to the last visible row, nothing plays.
                            // Example: rows 3 to 5 visible and only 5 playable gives playRange(5,
                            // 5).
                            while (!impressionTracker.isPlayable(firstVisible)) {
                                if (firstVisible == lastVisible) {
                                    return
                                }
                                firstVisible++
                            }
                            impressionTracker.playRange(firstVisible, layoutManager.findLastVisibleItemPosition())
                        }
                    }
                }
            })
        }

        // Observed with the fragment itself as lifecycle owner; each emission updates the loading
        // flag, appends any returned items and hides the paging spinner.
        viewModel.getPdpStateFlow().observe(this) {
            loadingMore = it?.isLoading ?: false
            // The snap helper is attached on the first response that enables snap scrolling and is
            // never removed.
            val shouldHandleSnapScroll = it?.pdpResponse?.isSnapScrollEnabled == true
            if (shouldHandleSnapScroll && !snapScrollHandled) {
                DistanceSnapHelper().attachToRecyclerView(binding.recyclerView)
                snapScrollHandled = true
            }
            binding.progressBar.setGone()
            // Captured before appending so only the new rows are announced; a response with no
            // items notifies an empty range.
            val insertStart = items.size
            it?.pdpResponse?.items?.toMutableList()?.let {
                items.addAll(it)
                it.forEach { item ->
                    viewModel.registerPId(item.id)
                }
            }

            // While no rows have loaded, the secondary spinner replaces the list.
            val isInitialState = items.isEmpty()
            binding.secondaryProgressBar.setVisibleOrGone(isInitialState)
            binding.recyclerView.setVisibleOrGone(isInitialState.not())

            binding.recyclerView.adapter?.notifyItemRangeInserted(insertStart, items.size - insertStart)

            // On the first emission that is not loading, if the queue is already short, asks the
            // delegate for more feed once.
            if (firstLoad && !loadingMore && isFeedShort()) {
                firstLoad = false
                binding.progressBar.setVisible()
                delegate?.refresh()
            }
        }

        // Added only when no fragment with this tag exists, so recreating the view does not stack
        // copies.
        childFragmentManager.run {
            if (findFragmentByTag("FragmentAlnoRo") == null) {
                beginTransaction().add(
                    R.id.activity_latest_drop_root,
                    AlnoRoFragment.create(),
                    "FragmentAlnoRo"
                ).commit()
            }
        }

        viewModel.viewState.filterNonNull().observe(viewLifecycleOwner) { event ->
            handleOverviewEvent(event)
        }

        // Without a delegate no feed state is observed, and more products can come only from the
        // callback.
        delegate?.run {
            setViewModelScope(viewModel.viewModelScope)
            state.observe(viewLifecycleOwner) { state ->
                if (state.isLoadingComplete) {
                    updateFeedItems(state.items)
                }
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        // Posts a reload action for the other observers of the shared view model, then clears its
        // state.
        viewModel.viewState.value = ProductDetailsOverviewAction.ReloadOverview
        viewModel.clearState()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start so the dialog window fills the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Cleared by the first state emission that triggers a refresh.
     */
    private var firstLoad = true

    /**
     * Returns true only when the last visible position changed since the previous check and is
     * within two of the end; with 10 items, position 8 gives true, and checking position 8 again
     * gives false.
     */
    private fun isNearEnd(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItemPosition == lastVisiblePosition) return false
        lastVisiblePosition = lastVisibleItemPosition
        val totalItemCount = recyclerView.adapter?.itemCount ?: return false
        return lastVisibleItemPosition >= totalItemCount - 2
    }

    /**
     * Counts only ids still queued, not rows already shown.
     */
    private fun isFeedShort(): Boolean = productIds.size <= 10

    /**
     * The host must be a BaseActivity, since the cast is unchecked beyond a class cast failure.
     */
    private fun handleOverviewEvent(event: ProductDetailsOverviewAction) {
        val activity = requireActivity() as BaseActivity
        when (event) {
            is ProductDetailsOverviewAction.LaunchIntent -> {
                activity.startActivity(event.intent)
            }

            is ProductDetailsOverviewAction.LoadProductVariations -> {
                activity.showLoading()
                // On success the loaded product goes straight to the cart tagged GARROFEN; on
                // failure the loader is cancelled. Both paths hide the loading indicator.
                activity.variationLoader.loadVariations(
                    event.productId,
                    { product, _ ->
                        activity.hideLoading()
                        product?.run {
                            CartAddToCartHelper.addToCart(activity, product, FeedSource.GARROFEN)
                        }
                    },
                    { _, _ ->
                        activity.hideLoading()
                        activity.variationLoader.cancel()
                    }
                )
            }

            is ProductDetailsOverviewAction.ShowSelectVariationDialogV2 -> {
                // Variations that are null in the list are dropped before the dialog; a null list
                // shows nothing.
                activity.hideLoading()
                val freeSale = viewModel.isFreeProduct
                event.variations?.let { variations ->
                    VariationDialogLauncher.showVariationDialogV2(
                        activity,
                        variations.filterNotNull(),
                        event.imageViewerSpec,
                        event.welvaNorSpec,
                        event.extraData,
                        freeSale
                    ) { variation, quantity ->
                        if (quantity > 0) {
                            // Only a positive quantity adds to the cart, and only when the view
                            // model has a selected product id.
                            viewModel.selectedProductId.value?.let { productId ->
                                viewModel.addVariationToCart(
                                    productId,
                                    variation,
                                    quantity,
                                    source = FeedSource.PRODUCT_TILE
                                )
                            }
                        }
                    }
                }
            }

            is ProductDetailsOverviewAction.AddedToCart -> {
                activity.hideLoading()
                val cartInfo = event.cartResponse.cartInfo
                // Undo in the modal calls back into the view model to decrement the added
                // variation.
                AddToCartHelper.showAddToCartModal(activity, FeedSource.PRODUCT_TILE, cartInfo, null, onUndoClicked = viewModel::decrementVariationInCart)
            }

            is ProductDetailsOverviewAction.InstantAddToCart -> {
                // Records the quantity, then shows a failure message: through the manager for
                // drawer activities, through the activity otherwise.
                InstantAddToCartManager.updateCartQuantity(event.quantity)
                if (activity is DrawerActivity) {
                    InstantAddToCartManager.showFailureMessage(activity, null)
                } else {
                    activity.showErrorMessage(null)
                }
            }

            is ProductDetailsOverviewAction.OpenReportIssue -> {
                // Only shows the loading indicator; nothing here hides it.
                activity.showLoading()
            }

            else -> Unit
        }
    }

    /**
     * Moves pending ids into the queue, adds every product entry id from the feed, aligns the
     * queue to the selected product, loads that product's details and requests the next batch.
     */
    private fun bindFeedItems(listFeed: List<FeedItem>?) {
        productIds.addAll(pendingProductIds)
        pendingLoadMore = true
        pendingProductIds = emptyList()
        listFeed?.filter { it.typeName == FeedItem.ProductEntryItem::class.java.simpleName }
            ?.map {
                (it as FeedItem.ProductEntryItem).product.also { tile ->
                    if (ExperimentDataCenter.getInstance().isAdBadgeOnGarrofenModeEnabled && tile.promo != null) {
                        viewModel.trackFeedItem(it.id)
                    }
                    productIds.add(it.id)
                    tile.extraParams?.run {
                        viewModel.setExtraParams(it.id, this)
                    }
                }
            }

        // Example: queue a, b, c, d with c selected becomes c, d; with z selected it becomes z, a,
        // b, c, d. A blank selection leaves the queue unchanged.
        if (productIds.contains(selectedProductId)) {
            productIds =
                productIds.drop(productIds.indexOf(selectedProductId)).toMutableList()
        } else {
            if (selectedProductId.isNotEmpty()) {
                productIds.add(0, selectedProductId)
            }
        }

        if (selectedProductId.isNotEmpty()) {
            loadProductDetails(selectedProductId)
        }

        // Reset so later binds from new feed pages do not realign the queue.
        selectedProductId = ""
        val productIds = takeNextProductIds()
        binding?.progressBar?.setVisible()
        if (productIds.isNotEmpty()) {
            viewModel.fetchGarrofenPdpData(productIds)
        }

        trackImpression()
    }

    private fun loadProductDetails(newProductId: String) {
        with(viewModel) {
            currentPId = newProductId
            markLoaded(newProductId)
            setSource(source)
            feedData?.let {
                setFeedData(it)
            }
        }
    }

    private fun trackImpression() {
        // The feed tile impression is logged only once
        if (!impressionTracked) {
            val loggingData = viewModel.buildCurrentPIdLog()
            FeedTileLogger.getInstance().logFeedTileData(loggingData)
            impressionTracked = true
        }

        // Product impressions are logged on every bind, using the log info of the feed item
        // matching the current product, or null when none matches.
        val logInfo = feedItems.find { it.id == viewModel.currentPId }?.logInfo
        GarrofenImpressionLogger.logGarrofenProductImpression(viewModel, logInfo)
    }

    fun setDelegate(delegate: FeedViewModelDelegate<CollectionUniversalFeedViewState>) {
        this.delegate = delegate
    }

    fun setFeedData(data: FeedData) {
        this.feedData = data
    }

    /**
     * An empty list only hides the progress bar. Example: after 20 items, a list of 30 keeps only
     * the last 10 for binding, and 20 items arriving first are kept whole.
     */
    fun updateFeedItems(feedItems: List<FeedItem>) {
        if (feedItems.isEmpty()) {
            binding?.progressBar.setGone()
        } else {
            this.feedItems = feedItems
            if (lastFeedSize != 0 && feedItems.size > lastFeedSize) {
                this.feedItems = this.feedItems.drop(lastFeedSize)
            }
            this.lastFeedSize = feedItems.size
            // When not resumed, the items are only stored; the bind in onCreateView picks them up.
            if (isResumed) {
                bindFeedItems(this.feedItems)
            }
        }
    }

    /**
     * Stored only; nothing is queued or fetched until the next bindFeedItems.
     */
    fun setProductIds(pId: String, productIdsList: List<String>) {
        selectedProductId = pId
        pendingProductIds = productIdsList
    }

    fun setSource(source: FeedSource?) {
        this.source = source
    }

    /**
     * Removes up to five ids from the front of the queue and returns them with duplicates in that
     * batch removed. Example: with 7 queued, the first call returns 5 and leaves 2, the next
     * returns those 2 and empties the queue.
     */
    fun takeNextProductIds(): List<String> {
        if (productIds.size > 0 && productIds.size >= 5) {
            val ids = productIds.take(5)
            productIds.subList(0, 5).clear()
            return ids.toSet().toList()
        } else {
            val ids = productIds.toSet()
            productIds.clear()
            return ids.toList()
        }
    }

    companion object {
        /**
         * Sets the dialog style and every setter on the new instance before it is shown, so
         * onCreateView already has the ids, source and feed data.
         */
        fun create(
            title: String?,
            selectedProductId: String,
            source: FeedSource?,
            productIds: List<String>,
            feedData: FeedData,
            garrofenProductDetailsCallback: Callback
        ): GarrofenProductDetailsRelatedFragment {
            val fragment =
                GarrofenProductDetailsRelatedFragment(
                    title = title,
                    garrofenCallback = garrofenProductDetailsCallback
                ).apply {
                    setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.garrofen_product_details_related_fragment_style
                    )
                    setProductIds(selectedProductId, productIds)
                    setSource(source)
                    setFeedData(feedData)
                }
            return fragment
        }
    }
}
