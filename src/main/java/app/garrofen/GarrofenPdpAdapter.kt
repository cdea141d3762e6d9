/*
 * Binds a list of product items into expandable cards, building each card by walking the item's
 * module specs and filling the matching subviews. Click listeners are attached once per holder in
 * onCreateViewHolder and look the item up by adapter position at tap time, so they follow
 * whichever item the holder currently shows. Taps open the product page through the view model,
 * start the cart selection flow, or call the supplied dismiss callback. When an item has a video
 * and the video experiment is on, the image is swapped for a video module whose height and detail
 * sections follow the item's unfold flag. The attach, detach and recycle hooks register and
 * release players with the shared video manager by position.
 */
package app.garrofen

import analytics.EventLogger
import app.binding.ProductDetailsOverviewBinding
import app.rennerel.DensityMode
import app.cart.modal.FeedSource
import app.carousel.spec.DividerSpec
import app.merchantinfo.BadgesAdapter
import app.pdp.selection.ProductPageAction
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.updateLayoutParams
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api.model.asLegacyWishDimensionSpec
import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponseItems
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import config.ExperimentDataCenter
import elvolor.ProductDetailsLogger
import elvolor.ProductDetailsLogger.InteractionModule
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import video.autoplay.VideoPlayManager

/**
 * Renders each garrofen item as one card built from its module list. Each item's unfold flag lives
 * on the item, so expand or collapse state survives rebinding and recycling.
 */
class GarrofenPdpAdapter(
    private val garrofenViewModel: ProductDetailsGarrofenViewModel,
    private var garrofenList: List<GarrofenPdpModuleResponseItems>,
    private val context: Context,
    private val feedTileVideoManagerV3: VideoPlayManager,
    private val onDismissGarrofenDialog: (() -> Unit)
) : RecyclerView.Adapter<GarrofenPdpAdapter.ViewHolder>() {

    /**
     * Read once when the adapter is built, so a later flag change does not alter how add-to-cart
     * taps behave for this adapter.
     */
    private val isSaveForLaterEnabled =
        ExperimentDataCenter.instance.isNewAddToCartFlowEnabled
    /**
     * Video module height for a folded item, paired with expandedHeight below; the item's unfold
     * flag picks between them in updateVideoHeight and applyUnfoldHeight.
     */
    private val collapsedHeight = context.getPixelDimension(R.dimen.sixty_two)
    private val expandedHeight = context.getPixelDimension(R.dimen.large_gutter)

    /**
     * Shows or hides the badge tray, divider and review sections together; these are the parts
     * that fold away on video cards.
     */
    private fun setDetailsVisible(holder: ViewHolder, show: Boolean) {
        with(holder.binding) {
            if (show) {
                setVisibleAll(recyclerView, dividerView, reviewView)
            } else {
                setGoneAll(recyclerView, dividerView, reviewView)
            }
        }
    }

    /**
     * Returns without doing anything when there is no id, which is how the click handlers below
     * ignore taps whose position no longer maps to an item. The intent carries logger data only
     * when the view model builds a click log, and the view model, not this adapter, launches it.
     */
    private fun openProductDetails(productId: String?, model: InteractionModule) {
        if (productId == null) {
            return
        }

        val loggingData = garrofenViewModel.buildClickLog(productId, model)
        val intent = if (loggingData != null) {
            ProductDetailsActivity.createIntentWithLoggerData(context, productId, loggingData)
        } else {
            ProductDetailsActivity.createIntent(context, productId)
        }

        intent.putExtra("ArgExtraSource", FeedSource.GARROFEN)
        garrofenViewModel.onLaunchIntent(intent)
    }

    /**
     * With video, the detail sections follow the unfold flag and the arrow is shown. Without
     * video, the details are always shown, the image and banner replace the video, and the arrow
     * is hidden. The rating is visible in both cases.
     */
    private fun setVideoVisibility(holder: ViewHolder, showVideo: Boolean, unfold: Boolean) {
        with(holder.binding) {
            if (showVideo) {
                setDetailsVisible(holder, unfold)
                setGone(garrofenImageView)
                setVisible(browsedVideoModuleView)
                setGone(bannerView)
                browsedTitleView.setArrowVisible(true)
            } else {
                setDetailsVisible(holder, true)
                setVisible(garrofenImageView)
                setGone(browsedVideoModuleView)
                setVisible(bannerView)
                browsedTitleView.setArrowVisible(false)
            }

            setVisible(ratingView)
        }
    }

    // Module taps only open the full product page when the wider click area is enabled.
    private fun makeDetailsCallback(
        adapter: GarrofenPdpAdapter,
        items: GarrofenPdpModuleResponseItems,
        module: InteractionModule
    ): (() -> Unit)? {
        if (!ExperimentDataCenter.instance.isBrowsedPdpClickAreaEnabled()) {
            return null
        }
        return { adapter.openProductDetails(items.id, module) }
    }

    /**
     * Puts the card into image mode: it binds the image view and applies the no-video visibility
     * while keeping the item's unfold flag. It is handed to the video module's setUp as a
     * callback, so it runs whenever that view invokes it.
     */
    private fun setupProductImageModule(
        binding: ProductDetailsOverviewBinding,
        spec: PdpModuleSpec,
        adapter: GarrofenPdpAdapter,
        holder: ViewHolder,
        items: GarrofenPdpModuleResponseItems
    ) {
        binding.garrofenImageView.setup(
            spec as PdpModuleSpec.ProductImageModuleSpec,
            adapter.garrofenViewModel
        )
        adapter.setVideoVisibility(holder, showVideo = false, items.unfold)
    }

    /**
     * Same height rule as applyUnfoldHeight, but the flag is read from the item; unfold true gives
     * expandedHeight, false gives collapsedHeight.
     */
    private fun updateVideoHeight(
        items: GarrofenPdpModuleResponseItems,
        adapter: GarrofenPdpAdapter,
        params: ViewGroup.LayoutParams
    ) {
        params.height = if (items.unfold) adapter.expandedHeight else adapter.collapsedHeight
    }

    private fun applyUnfoldHeight(
        unfold: Boolean,
        adapter: GarrofenPdpAdapter,
        params: ViewGroup.LayoutParams
    ) {
        params.height = if (unfold) adapter.expandedHeight else adapter.collapsedHeight
    }

    /**
     * Runs from the title arrow. Visibility and video height are updated first, then expand or
     * collapse is logged, and the new flag is stored on the item last so that later rebinds of
     * this position restore the same state.
     */
    private fun toggleUnfold(
        adapter: GarrofenPdpAdapter,
        holder: ViewHolder,
        binding: ProductDetailsOverviewBinding,
        items: GarrofenPdpModuleResponseItems,
        unfold: Boolean
    ) {
        adapter.setDetailsVisible(holder, unfold)
        binding
            .browsedVideoModuleView
            .updateLayoutParams { applyUnfoldHeight(unfold, adapter, this) }
        if (unfold) {
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_PDP_EXPAND,
                adapter.garrofenViewModel
            )
        } else {
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_PDP_COLLAPSE,
                adapter.garrofenViewModel
            )
        }
        items.unfold = unfold
    }

    /**
     * Taps on both spacer views end here or in onDismissButtonClick; each only invokes the dismiss
     * callback and ignores the view.
     */
    private fun onCloseButtonClick(adapter: GarrofenPdpAdapter, view: View) {
        adapter.onDismissGarrofenDialog.invoke()
    }

    private fun onDismissButtonClick(adapter: GarrofenPdpAdapter, view: View) {
        adapter.onDismissGarrofenDialog.invoke()
    }

    /**
     * Returns early when the player has no video config. The volume change targets only the player
     * stored at this holder's position, if one exists, and the view's mute icon is set to match.
     */
    private fun toggleMute(
        adapter: GarrofenPdpAdapter,
        holder: ViewHolder,
        binding: ProductDetailsOverviewBinding
    ) {
        val config = adapter.feedTileVideoManagerV3.player.videoConfig
        config ?: return
        // Flip first. The check below then reads the new state, so muting applies on the branch
        // where mute is now true.
        config.mute = !config.mute
        if (config.mute) {
            adapter.feedTileVideoManagerV3.player.players[holder.bindingAdapterPosition]
                ?.setVolume(0f)
            binding.browsedVideoModuleView.setMuted(true)
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_VIDEO_MUTE,
                adapter.garrofenViewModel
            )
        } else {
            adapter.feedTileVideoManagerV3.player.players[holder.bindingAdapterPosition]
                ?.setVolume(1f)
            binding.browsedVideoModuleView.setMuted(false)
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_VIDEO_UNMUTE,
                adapter.garrofenViewModel
            )
        }
    }

    /**
     * Card and rating taps both open the product page as a whole-page interaction; getOrNull
     * yields null for a stale or negative position, and openProductDetails then does nothing.
     */
    private fun onCardClick(adapter: GarrofenPdpAdapter, holder: ViewHolder, view: View) {
        val items =
            adapter.garrofenList.getOrNull(holder.bindingAdapterPosition)
        adapter.openProductDetails(items?.id, InteractionModule.WHOLE_PAGE)
    }

    private fun onRatingClick(adapter: GarrofenPdpAdapter, holder: ViewHolder, view: View) {
        val items =
            adapter.garrofenList.getOrNull(holder.bindingAdapterPosition)
        adapter.openProductDetails(items?.id, InteractionModule.WHOLE_PAGE)
    }

    /**
     * Ignores taps that no longer map to an item. The tap is logged twice, once as a tracking
     * event and once as a module click. It then opens the variation dialog or selects the product
     * directly, depending on the flag read at construction.
     */
    private fun onAddToCartClick(adapter: GarrofenPdpAdapter, holder: ViewHolder, view: View) {
        val items =
            adapter.garrofenList.getOrNull(holder.bindingAdapterPosition) ?: return
        ProductDetailsLogger.logEvent(
            EventLogger.TrackingEvent.CLICK_PDP_ADD_TO_CART,
            adapter.garrofenViewModel
        )
        adapter.garrofenViewModel.logClick(
            items.id,
            InteractionModule.ADD_TO_CART_MODULE
        )
        if (adapter.isSaveForLaterEnabled) {
            adapter.garrofenViewModel.showSelectVariationDialog2(items.id)
        } else {
            adapter.garrofenViewModel.selectProduct(items.id)
        }
    }

    /**
     * Logs a view-full-page event before opening the product page as the details module.
     */
    private fun onViewFullPdpClick(adapter: GarrofenPdpAdapter, holder: ViewHolder, view: View) {
        val items =
            adapter.garrofenList.getOrNull(holder.bindingAdapterPosition) ?: return
        ProductDetailsLogger.logEvent(
            EventLogger.TrackingEvent.CLICK_VIEW_FULL_PDP,
            adapter.garrofenViewModel
        )
        adapter.openProductDetails(items.id, InteractionModule.VIEW_DETAILS_MODULE)
    }

    private fun onTitleClick(adapter: GarrofenPdpAdapter, holder: ViewHolder, view: View) {
        val items =
            adapter.garrofenList.getOrNull(holder.bindingAdapterPosition)
        adapter.openProductDetails(items?.id, InteractionModule.TITLE_MODULE)
    }

    private fun onVideoModuleClick(adapter: GarrofenPdpAdapter, holder: ViewHolder) {
        val items = adapter.garrofenList.getOrNull(holder.bindingAdapterPosition)
        adapter.openProductDetails(items?.id, InteractionModule.VIDEO_MODULE)
    }

    /**
     * Starts the player at this position unconditionally, whereas the container tap below toggles
     * between pause and play based on isPlaying.
     */
    private fun onVideoPlayClick(adapter: GarrofenPdpAdapter, holder: ViewHolder) {
        adapter.feedTileVideoManagerV3.player.playPlayer(holder.bindingAdapterPosition)
        ProductDetailsLogger.logEvent(
            EventLogger.TrackingEvent.CLICK_GARROFEN_VIDEO_PLAY,
            adapter.garrofenViewModel
        )
    }

    private fun onVideoPlayPauseClick(adapter: GarrofenPdpAdapter, holder: ViewHolder) {
        val exoHelper = adapter.feedTileVideoManagerV3.player
        if (exoHelper.isPlaying(holder.bindingAdapterPosition)) {
            exoHelper.pausePlayer(holder.bindingAdapterPosition)
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_VIDEO_PAUSE,
                adapter.garrofenViewModel
            )
        } else {
            exoHelper.playPlayer(holder.bindingAdapterPosition)
            ProductDetailsLogger.logEvent(
                EventLogger.TrackingEvent.CLICK_GARROFEN_VIDEO_PLAY,
                adapter.garrofenViewModel
            )
        }
    }

    /**
     * Both the experiment flag and the manager's own check for the position must pass; the attach,
     * detach and recycle hooks use this as their guard.
     */
    private fun shouldManageVideo(position: Int): Boolean {
        return ExperimentDataCenter.instance.isGarrofenPdpVideoFormatEnabled() &&
            feedTileVideoManagerV3.isPlayable(position)
    }

    /**
     * Does nothing when the position has no item. Otherwise each module in the item's list binds
     * its own subview, and setVideoVisibility runs last so its visibility choices override
     * whatever the module setups left.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val items = garrofenList.getOrNull(position)
        with(holder.binding) {
            if (items != null) {
                val videoUrl = garrofenViewModel.getVideoUrl(items)
                // A card counts as video only if a non-empty URL exists and the video experiment
                // is on; if either is missing, the image path and the no-video layout are used.
                val hasVideo = !videoUrl.isNullOrEmpty() &&
                    ExperimentDataCenter.instance.isGarrofenPdpVideoFormatEnabled()
                val adapter = this@GarrofenPdpAdapter

                items.modules.forEach { module ->
                    when (module) {
                        is PdpModuleSpec.ProductImageModuleSpec -> {
                            if (hasVideo) {
                                // The empty-string fallbacks only satisfy non-null parameters,
                                // since videoUrl is already known to be non-empty here. The ad
                                // badge needs both its experiment flag and the view model's check
                                // for this product.
                                with(browsedVideoModuleView) {
                                    setUp(
                                        feedTileVideoManagerV3.player,
                                        videoUrl ?: "",
                                        module.mainImage?.baseUrl ?: "",
                                        garrofenViewModel.findProductImageModule(items)
                                            ?.videoInfo?.externalAudioFileUrl ?: "",
                                        position,
                                        ExperimentDataCenter.instance.isAdBadgeOnGarrofenModeEnabled &&
                                            garrofenViewModel.shouldShowAdBadge(module.productId)
                                    ) {
                                        setupProductImageModule(
                                            holder.binding,
                                            module,
                                            adapter,
                                            holder,
                                            items
                                        )
                                    }
                                    // Sizes the video module from the item's stored unfold flag so
                                    // a rebound card keeps its folded or unfolded height.
                                    updateLayoutParams {
                                        updateVideoHeight(items, adapter, this)
                                    }
                                }
                            } else {
                                garrofenImageView.setup(
                                    module,
                                    adapter.garrofenViewModel
                                )
                            }
                        }
                        is PdpModuleSpec.BannerModuleSpec ->
                            bannerView.bindBanner(module, DensityMode.COMPACT)

                        is PdpModuleSpec.TitleModuleSpec -> {
                            // The arrow appears only on video cards, and its action receives the
                            // new unfold value to apply.
                            browsedTitleView.setup(
                                spec = module,
                                showArrow = hasVideo,
                                unfold = items.unfold,
                                arrowAction = { unfold ->
                                    adapter.toggleUnfold(
                                        adapter,
                                        holder,
                                        holder.binding,
                                        items,
                                        unfold
                                    )
                                }
                            )
                        }

                        is PdpModuleSpec.PriceModuleSpec -> {
                            // The price comes from running a variations-loaded action through the
                            // view model's reducer with the item's variations and its selected
                            // size and color; missing variations are passed as an empty list.
                            val priceState =
                                adapter.garrofenViewModel.reduceState(
                                    ProductPageAction.VariationsLoadedAction(
                                        items.variations ?: emptyList(),
                                        items.selectedSizeId,
                                        items.selectedColorId
                                    )
                                )
                            pricingView.bindPrice(priceState)
                        }

                        is PdpModuleSpec.BadgeTrayModuleSpec -> {
                            // A fresh horizontal layout manager and badge adapter are created on
                            // every bind. Badge taps get a details callback only when the wider
                            // click area is on; otherwise the callback is null.
                            recyclerView.run {
                                layoutManager = LinearLayoutManager(
                                    context,
                                    RecyclerView.HORIZONTAL,
                                    false
                                )
                                this.adapter = BadgesAdapter(
                                    context,
                                    module.badges,
                                    makeDetailsCallback(
                                        adapter,
                                        items,
                                        InteractionModule.WHOLE_PAGE
                                    )
                                )
                            }
                        }

                        is PdpModuleSpec.DividerSpec ->
                            dividerView.createDivider(
                                DividerSpec(
                                    module.dividerSpec.dimensionSpec.asLegacyWishDimensionSpec(),
                                    module.dividerSpec.color
                                )
                            )

                        is PdpModuleSpec.ProductRatingModuleSpec -> {
                            // No rating id is passed, and the extra click follows the same
                            // click-area rule as the badges.
                            ratingView.setup(
                                spec = module,
                                productRatingId = null,
                                mode = DensityMode.COMPACT,
                                productId = items.id,
                                extraClick = makeDetailsCallback(
                                    adapter,
                                    items,
                                    InteractionModule.WHOLE_PAGE
                                )
                            )
                        }

                        is PdpModuleSpec.ReviewModuleSpec ->
                            reviewView.setup(
                                spec = module,
                                productRatingId = null,
                                densityMode = DensityMode.COMPACT
                            )

                        else -> Unit
                    }
                }

                setVideoVisibility(holder, hasVideo, items.unfold)
            }
        }
    }

    /**
     * Listeners are attached once per created holder, and each reads the current item at tap time
     * through the holder's position instead of capturing an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ProductDetailsOverviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ViewHolder(binding)
        val adapter = this
        with(binding) {
            spacerView.setOnClickListener { view -> adapter.onCloseButtonClick(adapter, view) }
            bottomSpacerView.setOnClickListener { view ->
                adapter.onDismissButtonClick(
                    adapter,
                    view
                )
            }
            // Tapping the title text runs the add-to-cart flow, while tapping the subtitle opens
            // the full product page.
            titleText.setOnClickListener { view -> adapter.onAddToCartClick(adapter, holder, view) }
            subtitleText.setOnClickListener { view ->
                adapter.onViewFullPdpClick(
                    adapter,
                    holder,
                    view
                )
            }
            browsedTitleView.titleClickListener = View.OnClickListener { view ->
                adapter.onTitleClick(
                    adapter,
                    holder,
                    view
                )
            }

            // Wires the four video controls: page link, play, play or pause on the container, and
            // the mute toggle.
            with(browsedVideoModuleView) {
                setupClickListeners(
                    pdpClick = { adapter.onVideoModuleClick(adapter, holder) },
                    playClick = { adapter.onVideoPlayClick(adapter, holder) },
                    containerClick = { adapter.onVideoPlayPauseClick(adapter, holder) },
                    voiceControlClick = { adapter.toggleMute(adapter, holder, binding) }
                )
            }

            // Checked when the holder is created, so holders made before a flag change keep their
            // earlier click behavior.
            if (ExperimentDataCenter.instance.isBrowsedPdpClickAreaEnabled()) {
                cardView.setOnClickListener { view ->
                    adapter.onCardClick(adapter, holder, view)
                }
                ratingView.setOnClickListener { view ->
                    adapter.onRatingClick(adapter, holder, view)
                }
            }
        }

        return holder
    }

    inner class ViewHolder(val binding: ProductDetailsOverviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Registers the attached view with the video manager at its position, but only when video is
     * managed for that position.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (shouldManageVideo(holder.bindingAdapterPosition)) {
            feedTileVideoManagerV3.registerView(
                holder.bindingAdapterPosition,
                true,
                holder.itemView
            )
        }
    }

    /**
     * On detach, the position is removed from the manager and the view is registered again with
     * the flag set to false.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (shouldManageVideo(holder.bindingAdapterPosition)) {
            feedTileVideoManagerV3.removePosition(holder.bindingAdapterPosition)
            feedTileVideoManagerV3.registerView(
                holder.bindingAdapterPosition,
                false,
                holder.itemView
            )
        }
    }

    /**
     * Releases the player for this position when the holder is recycled, under the same guard as
     * attach and detach.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (shouldManageVideo(holder.bindingAdapterPosition)) {
            feedTileVideoManagerV3.player.releasePlayer(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = garrofenList.size
}
