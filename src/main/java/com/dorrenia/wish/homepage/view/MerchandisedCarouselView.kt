/*
 * Renders a merchandised carousel spec as a vertical block: a header, a horizontally scrolling
 * list of product tiles, an optional call-to-action text, and optional background and arrow
 * styling. Nothing is bound until setup runs. It stores the position, listener and log info,
 * builds tracking data from the first item's log info, and creates a video controller only for
 * VIDEOS carousels. It then binds the header, the list, the CTA and the extra styling, in that
 * order. Adapter clicks and impressions go to the CarouselActionListener with that tracking data.
 * For VIDEOS carousels, scroll-idle, attach and the VideoPlayerController callbacks report the
 * visible item range to the video controller, and detach or pauseVideo pause playback.
 */
package com.dorrenia.wish.homepage.view

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import video.autoplay.VideoAutoPlayerHalfVisible
import video.autoplay.VideoPlayManager
import video.autoplay.VideoPlayerController
import app.rennerel.GarrofenPdpLauncher
import app.carousel.spec.CarouselType
import app.carousel.spec.MerchandisedCarouselSpec
import app.carousel.spec.ProductTileV22
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishTextViewSpec
import app.carousel2.CarouselItemClickInfo
import app.carousel2.ProductCarouselAdapter
import config.ExperimentDataCenter
import app.binding.FeedHeaderBinding
import ui.decoration.ItemSpacingDecoration
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.feed.events.ItemCounter
import app.ui.extensions.clearItemDecorations
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger.FeedType
import app.elvelin.ElveLinHelpers.pageModuleIndexParams
import app.elvelin.withLink
import app.carousel3.CarouselActionListener
import app.garrofen.toTiles
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.toTextViewState

/**
 * Acts as the VideoPlayerController, so its range callbacks are answered from this view's own list
 * rather than from their arguments.
 */
class MerchandisedCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), VideoPlayerController {
    private val binding = FeedHeaderBinding.inflate(getLayoutInflater(), this)

    var merchandisedCarouselSpec: MerchandisedCarouselSpec? = null

    private var callback: CarouselActionListener? = null

    private var products: List<ProductTileV22>? = null

    /**
     * Starting value only; setup replaces fields through copy of the current value, so a rebind
     * whose first item has no "feed_type" keeps the feed type from the previous bind.
     */
    private var trackingInfo = FeedData(
        FeedType.HORIZONTAL_SCROLL_VIEW.toString(),
        "",
    )

    /**
     * Stays -1 until setup runs, and -1 is what clicks, impressions and click logging receive
     * before that.
     */
    private var modulePosition: Int = -1

    private var moduleLogInfo: Map<String, String>? = null

    /**
     * Applied as the bottom spacing of the item decoration in bindItemsRecycler, not as padding of
     * this view.
     */
    private val bottomPadding = getDimensionPixelSize(R.dimen.eight_padding)

    /**
     * Its count becomes the arrow's start margin and it is reset on header dismiss; setupExtraUI
     * reads it during setup, so it must be set before setup for the margin to apply.
     */
    private var extraActionHandler: ItemCounter? = null

    private var featureEnabled = ExperimentDataCenter.getInstance().isMerchViewAllDesignEnabled()

    /**
     * Non-null only for VIDEOS carousels, and each setup replaces it; isPlayable and every range
     * report depend on it.
     */
    private var videoController: VideoPlayManager? = null

    /**
     * Reports the visible range only when scrolling comes to rest, not on each scroll step;
     * bindItemsRecycler registers it for VIDEOS carousels only.
     */
    private val videoScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleRange(recyclerView)
            }
        }
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // LinearLayout.LayoutParams is a MarginLayoutParams, so the fresh params just assigned
        // give zero left, top and right margins, and only the bottom margin becomes
        // sixteen_padding.
        setMarginsNullable(
            left = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            top = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
            right = (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
            bottom = getDimensionPixelSize(R.dimen.sixteen_padding),
        )
        orientation = VERTICAL
    }

    /**
     * Both callbacks ignore their arguments and, after a delay, re-read the first and last visible
     * positions from the layout manager instead.
     */
    override fun removePosition(position: Int) {
        scheduleVisibilityCheck(binding.itemsRecyclerView)
    }

    override fun playRange(start: Int, end: Int) {
        scheduleVisibilityCheck(binding.itemsRecyclerView)
    }

    /**
     * Answers true for every position once a video controller exists, whatever the position.
     */
    override fun isPlayable(position: Int): Boolean = videoController != null

    private fun checkVisibilityNow(recyclerView: RecyclerView) {
        reportVisibleRange(recyclerView)
    }

    private fun reportVisibleRange(recyclerView: RecyclerView) {
        // Quietly does nothing unless the layout manager is a LinearLayoutManager; with no item
        // visible both positions are RecyclerView.NO_POSITION (-1) and are still passed on.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        videoController?.playRange(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
    }

    private fun scheduleVisibilityCheck(recyclerView: RecyclerView) {
        // The posted runnable is never cancelled, so repeated calls queue separate checks, each
        // reading positions when it runs 200 ms later.
        postDelayed({ checkVisibilityNow(recyclerView) }, 200L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before setup the spec is null, so attaching an unbound view reports nothing.
        if (merchandisedCarouselSpec?.carouselType == CarouselType.VIDEOS) {
            reportVisibleRange(binding.itemsRecyclerView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (merchandisedCarouselSpec?.carouselType == CarouselType.VIDEOS) {
            videoController?.player?.pauseAll()
        }
    }

    /**
     * The video controller must be created before bindItemsRecycler, because the adapter receives
     * the controller current at that moment; reversing these steps would hand it the previous or a
     * null controller.
     */
    fun setup(
        modulePosition: Int,
        spec: MerchandisedCarouselSpec,
        callback: CarouselActionListener?,
        shouldPassTabbedModuleIds: Boolean,
        moduleLogInfo: Map<String, String>? = null,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        this.modulePosition = modulePosition
        merchandisedCarouselSpec = spec
        this.callback = callback
        this.moduleLogInfo = moduleLogInfo
        // Example: a first item with logInfo {"feed_type":"grid","log_collection_id":"c1"} gives
        // feedType "grid", feedId "c1" and campaignId null. With no items, feedId and campaignId
        // are null and feedType is kept.
        trackingInfo = trackingInfo.copy(
            feedType = spec.itemSpecs.firstOrNull()?.logInfo?.get("feed_type") ?: trackingInfo.feedType,
            module = FeedModule.PRODUCT_TRAY,
            feedId = spec.itemSpecs.firstOrNull()?.logInfo?.get("log_collection_id"),
            campaignId = spec.itemSpecs.firstOrNull()?.logInfo?.get("log_campaign_id")
        )

        videoController = if (spec.carouselType == CarouselType.VIDEOS) {
            VideoAutoPlayerHalfVisible(lifecycleOwner)
        } else {
            null
        }

        bindHeader(spec, shouldPassTabbedModuleIds)

        bindItemsRecycler(spec, shouldPassTabbedModuleIds)

        bindCtaButton(spec, shouldPassTabbedModuleIds)

        setupExtraUI(spec)
    }

    private fun setupExtraUI(spec: MerchandisedCarouselSpec) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string; an empty
        // bgColor leaves the current background unchanged.
        if (spec.bgColor.isNotEmpty()) {
            binding.root.setBackgroundColor(Color.parseColor(spec.bgColor))
        }
        if (spec.doShowPointArrow) {
            binding.contentLayout.setVisible()
            // With no handler set, the arrow keeps its existing start margin.
            extraActionHandler?.let {
                val right = it.getCount()
                binding.arrow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = right
                }
            }
            applyLayoutMargins()
        }
    }

    private fun bindCtaButton(spec: MerchandisedCarouselSpec, isDorreVelEnabled: Boolean) {
        val ctaButton = binding.titleText
        val actionSpec = spec.actionTextSpec

        // Shown only when the view-all design flag is off; bindHeader shows view-all only when
        // that flag is on, so with a non-null action spec exactly one of the two entry points
        // appears.
        if (!ExperimentDataCenter.getInstance().isMerchViewAllDesignShown() && actionSpec != null) {
            ctaButton.setVisible()
            ctaButton.bindTextView(actionSpec.toTextViewState())
            ctaButton.setOnClickListener {
                // This CTA always passes an empty product list, so the deeplink carries no product
                // ids.
                onClickCTA(
                    actionSpec,
                    isDorreVelEnabled,
                    listOf()
                )
            }
        } else {
            ctaButton.setGone()
        }
    }

    private fun bindItemsRecycler(spec: MerchandisedCarouselSpec, isDorreVelEnabled: Boolean) {
        val recycler = binding.itemsRecyclerView
        products = spec.itemSpecs

        // Each tile gets half the spacing on both sides, so neighbours end up a full spacing
        // apart; for example 16 px gives 8 left and 8 right.
        val spacing = recycler.getDimensionPixelSize(R.dimen.carousel_item_spacing).div(2)
        val decoration = ItemSpacingDecoration(
            spacingLeft = spacing,
            spacingTop = 0,
            spacingRight = spacing,
            spacingBottom = 0,
        )
        decoration.setBottomSpacing(bottomPadding)
        // Clearing first keeps a rebind from stacking another spacing decoration on top of the
        // previous ones.
        recycler.clearItemDecorations()
        recycler.addItemDecoration(decoration)

        val pdpTiles = spec.itemSpecs.toTiles(spec.actionTileSpec?.deeplink != null)
        val isSmallTile = spec.isSmallTile
        val context = recycler.context
        val feedModule = trackingInfo.module
        val videoPlayManager = videoController
        // With no listener, the view-more tile still invokes its click callback.
        val viewMoreTileShouldCallback = callback?.shouldInvokeViewMoreTileClickCallback ?: true
        recycler.adapter = ProductCarouselAdapter(
            spec = spec,
            shouldPassTabbedModuleIds = isDorreVelEnabled,
            items = pdpTiles,
            onClickCallback = ::onItemClicked,
            onImpressionCallback = ::onItemImpression,
            onViewMoreTileClickCallback = ::onClickCTA,
            isSmallTileEnabled = isSmallTile,
            context = context,
            module = feedModule,
            videoPlayManager = videoPlayManager,
            shouldInvokeViewMoreTileClickCallback = viewMoreTileShouldCallback
        )
        val layoutManager = LinearLayoutManager(
            recycler.context, HORIZONTAL, false
        )
        recycler.layoutManager = layoutManager
        // Removing before the conditional add keeps a rebind from registering the listener twice
        // and removes it when a carousel stops being VIDEOS.
        recycler.removeOnScrollListener(videoScrollListener)
        if (spec.carouselType == CarouselType.VIDEOS) {
            recycler.addOnScrollListener(videoScrollListener)
        }

    }

    private fun bindHeader(spec: MerchandisedCarouselSpec, isDorreVelEnabled: Boolean) {
        val header = binding.headerView
        // Recommendation carousels get twelve_padding below the header, all others eight_padding.
        val defaultBottomPadding = if (spec.carouselType == CarouselType.RECOMMENDATION) {
            R.dimen.twelve_padding
        } else {
            R.dimen.eight_padding
        }

        val isFeatureEnabled = ExperimentDataCenter.getInstance().isMerchViewAllDesignShown()

        val title = spec.titleTextSpec
        val subtitle = spec.subtitleTextSpec
        val countdownTimer = spec.countdownTimerSpec
        val cta = spec.actionTextSpec

        header.setup(
            titleSpec = title,
            subTitleSpec = subtitle,
            timerSpec = countdownTimer,
            actionTextSpec = cta,
            bottom = header.getDimensionPixelSize(defaultBottomPadding),
            showViewAll = trackingInfo.module == FeedModule.PRODUCT_TRAY && isFeatureEnabled && spec.actionTextSpec != null,
            onClickAllCallBack = {
                onHeaderCtaClick(spec, this, isDorreVelEnabled)
            },
            showCloseBtn = spec.dismissX,
            closeBtnCallBack = {
                onHeaderDismiss(this)
            },
        )
    }

    fun setExtraActionHandler(listener: ItemCounter?) {
        extraActionHandler = listener
    }

    /**
     * Navigation needs a base activity and a non-null deeplink; the click event below is logged
     * even when neither is present.
     */
    private fun onClickCTA(
        spec: WishTextViewSpec,
        shouldPassTabbedModuleIds: Boolean, productIds: List<String>?
    ) {
        findBaseActivity()?.let { activity ->
            spec.deeplink?.let {
                // For VIDEOS the deeplink value itself is unused: the story viewer opens with the
                // ids of all carousel items and the module log info.
                if(merchandisedCarouselSpec?.carouselType == CarouselType.VIDEOS) {
                    context?.let { context ->
                        context.startActivity(MediaStoryViewerActivity.createIntentWithDetails(
                            context,
                            SolmeLiaSource.FEED_VIDEO_CLIPS,
                            ArrayList(),
                            0,
                            merchandisedCarouselSpec?.impressionEventId?.toString(),
                            ArrayList(),
                            merchandisedCarouselSpec?.itemSpecs?.map { productTileSpec -> productTileSpec.productId }
                                ?.toMutableList() as? ArrayList<String>,
                            moduleLogInfo
                        ))
                    }
                }
                else {
                    val deeplink = Deeplink(it)
                    // The campaign id is taken from the CTA's own log info only when the caller
                    // asks for tabbed module ids; otherwise any existing campaign id is
                    // overwritten with null.
                    val tabbedModuleId = if (shouldPassTabbedModuleIds) {
                        spec.logInfo?.get("log_campaign_id")
                    } else {
                        null
                    }
                    deeplink.campaignId = tabbedModuleId
                    deeplink.productIds = productIds
                    // The Garrofen PDP is used when either experiment flag is on.
                    deeplink.pdpType =
                        if (ExperimentDataCenter.getInstance()
                                .isProductTrayGarrofenEnabled || ExperimentDataCenter.getInstance()
                                .isGarrofenModeEverywhereV2
                        ) GarrofenPdpLauncher.PdpType.GARROFEN else GarrofenPdpLauncher.PdpType.PDP
                    DeeplinkNavigator.open(activity, deeplink)
                }
            }
        }
        // Runs after navigation whatever branch was taken, with an empty link when the spec has no
        // deeplink.
        spec.clickEventIdNullable?.let {
            EventLogger.trackEventWithInfo(
                it,
                pageModuleIndexParams(
                    spec.logInfo,
                    modulePosition
                ).withLink(spec.deeplink ?: "")
            )
        }
    }

    /**
     * Sends the ids of every product in the carousel, plus the clicked position, so the receiver
     * can tell which one was tapped.
     */
    private fun onItemClicked(
        carouselItemClickInfo: CarouselItemClickInfo,
    ) {
        callback?.onCarouselItemClicked(
            context = context,
            modulePosition = modulePosition,
            itemPosition = carouselItemClickInfo.position,
            productIds = carouselItemClickInfo.products.map { it.productId }.toMutableList(),
            logInfo = carouselItemClickInfo.products[carouselItemClickInfo.position].logInfo,
            feedData = carouselItemClickInfo.products[carouselItemClickInfo.position].logInfo?.get("log_recommendation_data_source")?.let {
                trackingInfo.copy(feedId = it)
            } ?: trackingInfo,
            carouselType = merchandisedCarouselSpec?.carouselType,
            collectionId = merchandisedCarouselSpec?.collectionId,
            moduleLogInfo = moduleLogInfo,
            moduleTitle = carouselItemClickInfo.moduleTitle,
            deepLink = carouselItemClickInfo.actionTileSpec?.deeplink?.let {
                val deeplink = Deeplink(it)
                val tabbedModuleId = if (carouselItemClickInfo.shouldPassTabbedModuleIds) {
                    carouselItemClickInfo.actionTileSpec.logInfo?.get("log_campaign_id")
                } else {
                    null
                }
                deeplink.campaignId = tabbedModuleId
                deeplink
            }
        )
    }

    /**
     * Unlike clicks, impressions always send trackingInfo without the per-item data source
     * override.
     */
    private fun onItemImpression(products: List<ProductTileV22>, position: Int) {
        callback?.logProductImpression(
            modulePosition = modulePosition,
            itemPosition = position,
            productId = products[position].productId,
            logInfo = products[position].logInfo,
            feedData = trackingInfo,
        )
    }

    /**
     * Left and right margins are kept while top and bottom both become ten_padding, and this
     * view's own bottom padding becomes eight_padding.
     */
    private fun applyLayoutMargins() {
        val layoutParams = layoutParams
        setMarginsNullable(
            left = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            top = getDimensionPixelSize(R.dimen.ten_padding),
            right = (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
            bottom = getDimensionPixelSize(R.dimen.ten_padding),
        )

        val recyclerView = binding.itemsRecyclerView
        val existingLayoutParams = recyclerView.layoutParams as ViewGroup.LayoutParams
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            getDimensionPixelSize(R.dimen.eight_padding)
        )
        // Reassigning the list's existing params makes it lay out again after the padding change.
        recyclerView.layoutParams = existingLayoutParams
    }

    /**
     * The view argument is unused; with no action spec the click does nothing and logs nothing.
     */
    private fun onHeaderCtaClick(spec: MerchandisedCarouselSpec, view: View, isDorreVelEnabled: Boolean) {
        val cleanActionTextSpec = spec.actionTextSpec
        if (cleanActionTextSpec != null) {
            onClickCTA(
                spec = cleanActionTextSpec,
                shouldPassTabbedModuleIds = isDorreVelEnabled,
                productIds = listOf()
            )
        }
    }

    /**
     * Only resets the handler; this view is not hidden or removed here.
     */
    private fun onHeaderDismiss(view: View) {
        extraActionHandler?.reset()
    }

    /**
     * Pauses the same way as detaching from the window, and does nothing for carousels that are
     * not VIDEOS or before setup.
     */
    fun pauseVideo() {
        if (merchandisedCarouselSpec?.carouselType == CarouselType.VIDEOS) {
            videoController?.player?.pauseAll()
        }
    }
}
