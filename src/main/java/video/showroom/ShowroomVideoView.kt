/*
 * Shows one full-screen shoppable video with its merchant header, product card and like, share,
 * more-options and related-items controls, and reports most interactions and playback milestones
 * through EventLogger. A host calls setup first. Setup stores the per-video state, subscribes to
 * the view model's share LiveData, builds an ExoPlayer through ExoVideoHelper and binds the
 * product views. After that, the host drives play, pause, release, updateOutline and the track
 * methods from outside. The player listener feeds playback back into the UI: the first rendered
 * frame hides the spinner and logs load time against the attach time, and each
 * ExoPlaybackException lowers the spec's resolution cap one step until the error screen is shown.
 * Like, share and add-to-cart actions go through the activity-scoped MediaStoryViewerViewModel,
 * and the touch overrides decide when vertical moves are taken away from the children.
 */
package video.showroom

import analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.address.ExoVideoHelper
import app.address.NetworkQualityDetector
import app.attrs.ImageLoaders
import app.binding.VideoProductCardBinding
import app.cart.modal.FeedSource
import app.fonts.IntentExtras
import app.livedata.ObserverAttachListener
import app.text2.*
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.AddToCartHelper
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerFragment
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel
import com.dorrenia.wish.activity.mediaviewer.MediaVideoListener
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.VariationDialogLauncher
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.api.model.PromptType
import com.dorrenia.wish.api.model.PelvaDorSpec
import com.dorrenia.wish.api.model.ReportVideoSpec
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.VideoNotInterestedSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.getExtraInfo
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.showroom.ShowroomMoreBottomSheet
import com.dorrenia.wish.dialog.showroom.VideoFeedbackView
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Per-video state lives in mutable fields that setup fills. Until setup runs, position and
 * entryPosition are -1, spec is null and nextVideoCallback is uninitialized. The click handlers
 * that read these fields are only bound from inside setup.
 */
class ShowroomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Receives onVideoStarted, updateSpec, onVideoFinished and addWatchedTime from this view.
     * While it is null, those notifications are dropped.
     */
    var videoRoomCallback: MediaVideoListener? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Page index of this view in the host's list. refreshMainContent compares it with 0,
     * updateOutline compares it with entryPosition + 1, and trackVideoEvent sends it as
     * adapterPosition.
     */
    private var position: Int = -1
    private var entryPosition: Int = -1
    /**
     * Becomes true on the first repeat transition of the looping player. From then on, every event
     * sends it as hasVideoRestarted.
     */
    private var videoStarted: Boolean = false
    private var sessionId: String = ""
    private var productCategory: String = ""
    private var reportVideoSpec: ReportVideoSpec? = null
    private var thumbsUpAnimationUrl: String = ""
    private var undoThumbsUpAnimationUrl: String = ""
    private var notInterestedSpec: VideoNotInterestedSpec? = null
    private var videoSource: SolmeLiaSource = SolmeLiaSource.OTHER
    private var pelvaDorSpec: PelvaDorSpec? = null
    /**
     * Limits the load-time event to one per view instance. Only logLoadTime sets it, and it is
     * never set back to false.
     */
    private var loadTimeLogged: Boolean = false
    /**
     * Counts ExoPlaybackExceptions since construction or the last resetIndex. onPlayerError uses
     * it to pick both the fallback URL and the downgrade step.
     */
    private var retryCount: Int = 0
    private var errorShown: Boolean = false
    /**
     * Set in setup and handed to the more-options sheet. Reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nextVideoCallback: VideoFeedbackView.DismissListener
    /**
     * Last value passed to setPlayerAudio, sent as isVideoSoundOn in events. It stays null until
     * the host calls setPlayerAudio.
     */
    private var playerAudio: Boolean? = null
    /**
     * Wall-clock time of the most recent attach to a window, used as the start point of
     * video_load_time.
     */
    var attachTime: Long? = null
    /**
     * Time of the most recent first-frame render. onDetachedFromWindow passes it to
     * addWatchedTime.
     */
    var videoStartTime: Long? = null
    /**
     * Together with oldY, this is the state of onInterceptTouchEvent. An oldY of -1 means no
     * previous move has been recorded.
     */
    private var scrolling = false
    var oldY = -1
    var spec: MediaSpec? = null
    var videoPlayer: ExoPlayer? = null
    private var exoVideoHelper: ExoVideoHelper? = null
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout at construction time, before setup runs.
     */
    private val binding = VideoProductCardBinding.inflate(layoutInflater, this, true)

    /**
     * Resolved on first use, which in practice is observeShareEvents during setup.
     * ViewModelProviders scopes it to the activity, so every ShowroomVideoView in one activity
     * shares this instance and its LiveData.
     */
    private val viewModel: MediaStoryViewerViewModel by lazy {
        resolveViewModel()
    }

    /**
     * One provider per view. updateOutline flips its extendOutline flag and installs it on the
     * content layout.
     */
    private val outlineProvider = RoundedOutlineProvider(context)

    init {
        // Fills the parent in both directions and leaves a bottom margin of
        // feed_layout_bottom_padding.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            bottomMargin = getDimensionPixelSize(
                R.dimen.feed_layout_bottom_padding
            )
        }
        // Keeps the screen from timing out while this view is visible in a window, so playback is
        // not cut by screen sleep.
        keepScreenOn = true
    }

    /**
     * Fields are assigned before the calls below because observeShareEvents, loadPlayer and the
     * binders read them. bindProductActions runs only for a non-empty product list, because it
     * calls productsList.first(), which throws on an empty list.
     */
    fun setup(
        position: Int,
        entryPosition: Int,
        mediaSpec: MediaSpec,
        lifecycleOwner: LifecycleOwner,
        sessionId: String,
        productCategory: String,
        reportVideoSpec: ReportVideoSpec?,
        thumbsUpAnimationUrl: String,
        undoThumbsUpAnimationUrl: String,
        notInterestedSpec: VideoNotInterestedSpec?,
        callback: VideoFeedbackView.DismissListener,
        source: SolmeLiaSource,
        pelvaDorSpec: PelvaDorSpec?,
        exoVideoHelper: ExoVideoHelper?,
        extraAtcLogInfo: HashMap<String, String>,
        videoRoomCallback: MediaVideoListener
    ) {
        this.position = position
        this.entryPosition = entryPosition
        this.lifecycleOwner = lifecycleOwner
        this.sessionId = sessionId
        this.productCategory = productCategory
        this.reportVideoSpec = reportVideoSpec
        this.videoSource = source
        this.spec = mediaSpec
        this.thumbsUpAnimationUrl = thumbsUpAnimationUrl
        this.undoThumbsUpAnimationUrl = undoThumbsUpAnimationUrl
        this.notInterestedSpec = notInterestedSpec
        this.nextVideoCallback = callback
        this.pelvaDorSpec = pelvaDorSpec
        this.exoVideoHelper = exoVideoHelper
        this.videoRoomCallback = videoRoomCallback
        observeShareEvents(mediaSpec)
        loadPlayer()
        bindProducts(mediaSpec, extraAtcLogInfo)
        if (mediaSpec.productsList.isNotEmpty()) {
            bindProductActions(mediaSpec)
        }
    }

    /**
     * Builds a fresh player from the current spec, so a resolution cap lowered by earlier errors
     * still applies. retryCount is left as it is; only resetIndex clears it.
     */
    fun reloadPlayer() {
        loadPlayer()
    }

    /**
     * Picks the URL through getUrlString, capped by the spec's maximumResolutionSupported, and
     * creates a looping, muted player. If exoVideoHelper is null, videoPlayer becomes null, no
     * listener is added and the PlayerView is given no player. Each call replaces the videoPlayer
     * field with the newly created player.
     */
    private fun loadPlayer() {
        val binding = binding
        hideVideoError()
        binding.progressBar.setVisible()
        videoPlayer = exoVideoHelper?.createPlayerWithVideo(
            context,
            spec?.videoInfo?.getUrlString(null, spec?.maximumResolutionSupported),
            spec?.videoInfo?.externalAudioUrl,
            looping = true,
            doesVideoContainAudio = spec?.videoInfo?.doesVideoContainAudio ?: false,
            mute = true,
            qualityMap = spec?.videoInfo?.qualityMap ?: HashMap(),
            position = position
        )
        // All playback feedback for this view comes from this listener: first frame, repeat,
        // errors and play-state changes.
        videoPlayer?.addListener(object : Player.Listener {
            // Runs on the first rendered frame. It lets page 0 refresh the fragment, hides the
            // spinner, records the start time, logs load time and tells the callback that the
            // video started.
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                refreshMainContent()
                binding.progressBar.setGone()
                // The same timestamp becomes videoStartTime and the end point of the load time.
                // For example, an attach at 10000 ms and a first frame at 10850 ms give a
                // video_load_time of "850".
                System.currentTimeMillis().let {
                    videoStartTime = it
                    logLoadTime(it)
                }
                videoRoomCallback?.onVideoStarted()
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                    // videoStarted is only ever set to true in this class. The restarted event
                    // therefore goes out at most once per view, on the first repeat transition.
                    if (!videoStarted) {
                        EventLogger.TrackingEvent.IMPRESSION_SHOPPABLE_VIDEO_RESTARTED.sendWithExtras(
                            spec.getExtraInfo(
                                source = videoSource,
                                sessionId = sessionId,
                                videoPlayer = videoPlayer,
                                productCategory = productCategory,
                                hasVideoRestarted = videoStarted,
                                isVideoSoundOn = playerAudio
                            )
                        )
                    }
                    videoStarted = true
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Captured before applyDowngradedVideo swaps the source, so the logged URI is the
                // one that failed.
                val originalDataSpec = videoPlayer?.currentMediaItem?.localConfiguration?.uri
                if (error is ExoPlaybackException) {
                    // The postfix increment means the fallback URL is looked up with the old
                    // count, while the when below sees the new one. First error: lookup with 0,
                    // case 1, cap MODERATE. Second error: lookup with 1, case 2, cap POOR. Third
                    // and later errors: lookup with 2, 3 and so on, then the else branch shows the
                    // error screen and the cap stays POOR. A fallback source is still applied in
                    // that branch.
                    applyDowngradedVideo(spec?.videoInfo?.getVideoUrlOnErrorRetry(retryCount++))
                    when (retryCount) {
                        1 -> {
                            EventLogger.TrackingEvent.IMPRESSION_VIDEO_RESOLUTION_DOWNGRADE_TO_GOOD
                                .sendWithExtras(
                                    spec.getExtraInfo(
                                        source = videoSource,
                                        sessionId = sessionId,
                                        videoPlayer = videoPlayer,
                                        productCategory = productCategory,
                                        hasVideoRestarted = videoStarted,
                                        isVideoSoundOn = playerAudio,
                                        downgradedUrl = originalDataSpec
                                    )
                                )
                            spec?.maximumResolutionSupported = NetworkQualityDetector.ConnectionQuality.MODERATE
                        }

                        2 -> {
                            EventLogger.TrackingEvent.IMPRESSION_VIDEO_RESOLUTION_DOWNGRADE_TO_POOR
                                .sendWithExtras(
                                    spec.getExtraInfo(
                                        source = videoSource,
                                        sessionId = sessionId,
                                        videoPlayer = videoPlayer,
                                        productCategory = productCategory,
                                        hasVideoRestarted = videoStarted,
                                        isVideoSoundOn = playerAudio,
                                        downgradedUrl = originalDataSpec
                                    )
                                )
                            spec?.maximumResolutionSupported = NetworkQualityDetector.ConnectionQuality.POOR
                        }

                        else -> {
                            showVideoError()
                            CrashReporter.logMessage("videoBlackScreen ${error.message} $originalDataSpec")
                            CrashReporter.recordException(Exception("VideoBlackScreen"))
                            EventLogger.TrackingEvent.IMPRESSION_VIDEO_RESOLUTION_DOWNGRADE_NOT_POSSIBLE
                                .sendWithExtras(
                                    spec.getExtraInfo(
                                        source = videoSource,
                                        sessionId = sessionId,
                                        videoPlayer = videoPlayer,
                                        productCategory = productCategory,
                                        hasVideoRestarted = videoStarted,
                                        isVideoSoundOn = playerAudio,
                                        downgradedUrl = originalDataSpec
                                    )
                                )
                            spec?.maximumResolutionSupported = NetworkQualityDetector.ConnectionQuality.POOR
                        }
                    }
                    // Passes the spec with its lowered cap to the callback, so the host can keep
                    // the cap for this video.
                    spec?.let { existingSpec ->
                        videoRoomCallback?.updateSpec(
                            existingSpec
                        )
                    }
                } else {
                    // Any non-ExoPlaybackException shows the error screen right away, without
                    // changing the source or retryCount.
                    showVideoError()
                    CrashReporter.logMessage("videoUnknown ${error.message} $originalDataSpec")
                    CrashReporter.recordException(Exception("VideoUnknown"))
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The product card's animation follows the player's play state.
                binding.addToCartCard.updateAnimation(isPlaying)
            }
        })
        binding.videoPlayer.player = videoPlayer
        // Hides PlayerView's built-in playback controls.
        binding.videoPlayer.useController = false
    }

    /**
     * Only page 0 does this, on the first frame. It finds the fragment by tag through the activity
     * and does nothing if the activity is missing or the tag resolves to another type, since the
     * as? cast yields null.
     */
    private fun refreshMainContent() {
        if (position == 0) {
            val fragment = (findBaseActivity()?.supportFragmentManager?.findFragmentByTag(
                "FragmentTagMainContent"
            ) as? MediaStoryViewerFragment)
            fragment?.updateCurrentPageState()
        }
    }

    /**
     * A null or empty URL leaves the failing source in place. Otherwise the helper puts the new
     * source on the current player.
     */
    private fun applyDowngradedVideo(downgradedVideoInfo: String?) {
        if (downgradedVideoInfo.isNullOrEmpty()) {
            return
        }
        exoVideoHelper?.setVideoSource(videoPlayer, downgradedVideoInfo)
    }

    /**
     * The first product drives the merchant header, and the spec is returned unchanged. With an
     * empty list, the header views keep their layout state and the card is hidden but still set
     * up.
     */
    private fun bindProducts(
        spec: MediaSpec,
        sourceBundle: HashMap<String, String>,
    ): MediaSpec {
        val binding = binding
        // The merchant name and the merchant image each log their own click event and then open
        // the same merchant profile. The store impression is sent here, once per bindProducts
        // call.
        spec.productsList.firstOrNull()?.let { product ->
            binding.nameText.apply {
                text = product.merchantStorefrontName
                setOnClickListener {
                    EventLogger.TrackingEvent.CLICK_SHOWROOM_MERCHANT_NAME.sendWithExtras(
                        spec.getExtraInfo(
                            source = videoSource,
                            sessionId = sessionId,
                            videoPlayer = videoPlayer,
                            productCategory = productCategory,
                            hasVideoRestarted = videoStarted,
                            isVideoSoundOn = playerAudio
                        )
                    )
                    openMerchantProfile(product)
                }
                EventLogger.TrackingEvent.IMPRESSION_SHOWROOM_STORE.sendWithExtras(
                    spec.getExtraInfo(
                        source = videoSource,
                        sessionId = sessionId,
                        videoPlayer = videoPlayer,
                        productCategory = productCategory,
                        hasVideoRestarted = videoStarted,
                        isVideoSoundOn = playerAudio
                    )
                )
                setVisible()
            }
            binding.profileImage.apply {
                setup(WishImage(product.merchantInfoImageUrl), product.merchantName)
                setOnClickListener {
                    EventLogger.TrackingEvent.CLICK_SHOWROOM_MERCHANT_IMAGE.sendWithExtras(
                        spec.getExtraInfo(
                            source = videoSource,
                            sessionId = sessionId,
                            videoPlayer = videoPlayer,
                            productCategory = productCategory,
                            hasVideoRestarted = videoStarted,
                            isVideoSoundOn = playerAudio
                        )
                    )
                    openMerchantProfile(product)
                }
                setVisible()
            }
            binding.iconImage.apply {
                // The badge is hidden first, so a product without a badge URL shows none. It
                // becomes visible only after a load is started for a non-null URL.
                setGone()
                product.merchantBadgeUrl?.let {
                    ImageLoaders.forView(binding.iconImage).load(it).intoView(binding.iconImage)
                    setVisible()
                }
            }
        }
        binding.addToCartCard.apply {
            setVisibilityState(spec.productsList.isNotEmpty())
            setup(
                mediaSpec = spec,
                viewDetailStyle = viewModel.viewDetailStyle,
                lifecycleOwner = lifecycleOwner,
                onAddToCartClicked = { product, collectionPosition ->
                    if (viewModel.viewDetailStyle == MediaViewerSpec.ViewDetailStyle.BUTTON) {
                        // Go directly to product page
                        addToCartFromCard(
                            spec = spec,
                            product = product,
                            position = collectionPosition,
                            extraBundle = sourceBundle
                        )
                    } else {
                        // Try to add directly to cart
                        trackVideoEvent(
                            event = EventLogger.TrackingEvent.CLICK_SHOPPABLE_VIDEO_ATC_CART_ICON,
                            productId = product.productId,
                            position = collectionPosition,
                            extraBundle = sourceBundle
                        )
                        // The product view is logged before the add-to-cart flow starts.
                        analytics.amplitude.EventLogger.logProductView(product.productId)
                        addToCartFromShowroom(
                            product = product,
                            story = spec
                        )
                    }
                },
                onCardClicked = { product, collectionPosition ->
                    addToCartFromCard(
                        spec = spec,
                        product = product,
                        position = collectionPosition,
                        extraBundle = sourceBundle
                    )
                },
                onCollectionCardImpression = { productId, collectionPosition ->
                    trackVideoEvent(
                        event = EventLogger.TrackingEvent.IMPRESSION_VIDEO_COLLECTION_PRODUCT_ITEM,
                        productId = productId,
                        position = collectionPosition,
                        extraBundle = HashMap()
                    )
                },
            )
        }
        return spec
    }

    /**
     * After logging, the flag decides the path. With isVideoAtcEnabled on, the view model is asked
     * for the product's variations and nothing else happens here. With it off, addToCart runs with
     * quantity 0, an empty variation id and no source bundle.
     */
    private fun addToCartFromShowroom(product: WishProduct, story: MediaSpec) {
        EventLogger.TrackingEvent.CLICK_SHOWROOM_ADD_TO_CART.sendWithExtras(
            story.getExtraInfo(
                source = videoSource,
                sessionId = sessionId,
                videoPlayer = videoPlayer,
                productCategory = productCategory,
                productId = product.productId,
                hasVideoRestarted = videoStarted,
                isVideoSoundOn = playerAudio
            )
        )
        if (ExperimentDataCenter.getInstance().isVideoAtcEnabled) {
            viewModel.requestProductVariation(product)
        } else {
            addToCart(
                product = product,
                quantity = 0,
                variationId = "",
                sourceBundle = null
            )
        }
    }

    /**
     * Adds nothing to the cart. It logs the card click, marks the product-card prompt as shown and
     * opens the product page with the same extra bundle.
     */
    private fun addToCartFromCard(
        spec: MediaSpec,
        product: WishProduct,
        position: Int,
        extraBundle: HashMap<String, String>,
    ) {
        trackVideoEvent(
            event = EventLogger.TrackingEvent.CLICK_SHOPPABLE_VIDEO_ATC_CARD,
            productId = product.productId,
            position = position,
            extraBundle = extraBundle
        )
        // The prompt is marked only when the video has an id and the view model's onboarding is
        // non-null.
        spec.videoInfo.videoId?.let { videoId ->
            viewModel.onboarding?.markPromptShown(PromptType.PRODUCT_CARD, videoId)
        }
        openProductDetails(product, extraBundle)
    }

    /**
     * Reads the spec field, not a parameter; a null spec sends null extras. The position parameter
     * is the collection position, and this.position is the page index. Because Map.plus lets
     * right-hand entries win, a key present in both maps takes its value from extraBundle.
     */
    private fun trackVideoEvent(
        event: EventLogger.TrackingEvent,
        productId: String,
        position: Int? = null,
        extraBundle: Map<String, String> = HashMap(),
    ) {
        event.sendWithExtras(
            spec?.let {
                it.getExtraInfo(
                    source = videoSource,
                    sessionId = sessionId,
                    videoPlayer = videoPlayer,
                    productCategory = productCategory,
                    productId = productId,
                    adapterPosition = this.position,
                    hasVideoRestarted = videoStarted,
                    isVideoSoundOn = playerAudio,
                    isVideoCollection = spec?.isCollection,
                    // The position within a collection is only sent for collection videos
                    collectionPidPos = if (spec?.isCollection == true) position else null
                )
            }?.plus(extraBundle)
        )
    }

    /**
     * The observer captures the spec passed in here, so shares use this view's product.
     * observeForever ignores lifecycle state, and nothing else in this class removes the observer.
     * The LiveData and the observer are both handed to ObserverAttachListener, which is registered
     * for this view's attach-state changes. Only a non-null result of take() triggers
     * shareProduct.
     */
    private fun observeShareEvents(spec: MediaSpec) {
        val shareLiveData = viewModel.shareSpec
        val observer = Observer<OneTimeValue<ProductShareSpec>> { value ->
            value?.take()?.let { shareSpec ->
                shareProduct(shareSpec, spec)
            }
        }
        shareLiveData.observeForever(observer)
        addOnAttachStateChangeListener(
            ObserverAttachListener(
                shareLiveData,
                observer
            )
        )
    }

    /**
     * Precondition: productsList is not empty. The arrow opens more options and the play icon
     * starts a share; both use the first product.
     */
    private fun bindProductActions(spec: MediaSpec): WishProduct {
        val binding = binding
        val product: WishProduct = spec.productsList.first()
        binding.arrowImage.setOnClickListener {
            onMoreOptionsClick(product, spec)
        }
        binding.playIcon.setOnClickListener {
            onShareClick(spec, product)
        }

        // The like UI is bound only when both animation URLs are non-empty. Otherwise the
        // animation view and badge keep their layout defaults and get no click listener.
        if (thumbsUpAnimationUrl.isNotEmpty()
            && undoThumbsUpAnimationUrl.isNotEmpty()
        ) {
            this.spec?.let {
                setupLikeButton(it.likedByUser)
            }
            // The badge is shown only when likeCount is non-null.
            this.spec?.likeCount?.let {
                binding.badgeText.text = formatLikeCount(it)
                binding.badgeText.setVisible()
            }
        }
        // The related-items button is shown, and its click bound, only when a pelvaDorSpec was
        // passed.
        val isPelvaDorExperiment = pelvaDorSpec != null
        binding.relatedItemsButton.setVisibilityState(isPelvaDorExperiment)
        if (isPelvaDorExperiment) {
            binding.relatedItemsButton.setOnClickListener {
                onPelvaDorClick(spec, product)
            }
        }
        return product
    }

    /**
     * The extras are built once from the spec field. Their nullable values become empty strings
     * for the sheet, and the original map is logged after the sheet is shown.
     */
    private fun onMoreOptionsClick(product: WishProduct, spec: MediaSpec) {
        val extra = this.spec.getExtraInfo(
            source = videoSource,
            sessionId = sessionId,
            videoPlayer = videoPlayer,
            productCategory = productCategory,
            hasVideoRestarted = videoStarted,
            isVideoSoundOn = playerAudio
        )
        ShowroomMoreBottomSheet.create(
            context,
            productId = product.productId,
            merchantName = product.merchantStorefrontName,
            videoInfo = spec.videoInfo,
            reportVideoSpec = reportVideoSpec,
            notInterestedSpec = notInterestedSpec,
            callback = nextVideoCallback,
            extraInfo = extra.mapValues { it.value.orEmpty() },
        ).show()
        EventLogger.TrackingEvent.CLICK_SHOWROOM_MORE_OPTIONS.sendWithExtras(extra)
    }

    /**
     * Logs the click and asks the view model for share data. The share intent is started only when
     * the shareSpec LiveData observed in observeShareEvents later emits.
     */
    private fun onShareClick(spec: MediaSpec, product: WishProduct) {
        EventLogger.TrackingEvent.CLICK_SHOWROOM_SHARE.sendWithExtras(
            spec.getExtraInfo(
                source = videoSource,
                sessionId = sessionId,
                videoPlayer = videoPlayer,
                productCategory = productCategory,
                hasVideoRestarted = videoStarted,
                isVideoSoundOn = playerAudio
            )
        )
        viewModel.requestShareSpec(
            product.productId,
            spec.videoInfo.videoId
        )
    }

    /**
     * Logs the click and reports onVideoFinished to the callback; this class does nothing further.
     */
    private fun onPelvaDorClick(spec: MediaSpec, product: WishProduct) {
        EventLogger.TrackingEvent.CLICK_VIDEOS_RELATED_FEED_ICON
            .sendWithExtras(
                spec.getExtraInfo(
                    source = videoSource,
                    sessionId = sessionId,
                    videoPlayer = videoPlayer,
                    productCategory = productCategory,
                    hasVideoRestarted = videoStarted,
                    isVideoSoundOn = playerAudio,
                    productId = product.productId
                )
            )
        videoRoomCallback?.onVideoFinished()
    }

    /**
     * Hides the PlayerView and the spinner and shows the title and subtitle texts in their place.
     * Unlike most events here, this one is sent without hasVideoRestarted.
     */
    fun showVideoError() {
        val binding = binding
        errorShown = true
        EventLogger.TrackingEvent.IMPRESSION_WISH_CLIPS_VIDEO_ERROR_VIEW
            .sendWithExtras(
                spec.getExtraInfo(
                    source = videoSource,
                    sessionId = sessionId,
                    videoPlayer = videoPlayer,
                    productCategory = productCategory,
                    isVideoSoundOn = playerAudio
                )
            )
        binding.videoPlayer.setGone()
        setVisibleAll(binding.subtitleText, binding.titleText)
        binding.progressBar.setGone()
    }

    /**
     * Reverses the video part of showVideoError but leaves the spinner alone; loadPlayer shows the
     * spinner itself right after calling this.
     */
    fun hideVideoError() {
        val binding = binding
        errorShown = false
        binding.videoPlayer.setVisible()
        setGoneAll(binding.subtitleText, binding.titleText)
    }

    /**
     * Does nothing when the price is already visible. The separator is raised before the price
     * because bringToFront moves a child to the end of the drawing order, so the price ends on
     * top.
     */
    fun bringOverlayToFront() {
        val binding = binding
        if (!binding.priceText.isVisible()) {
            setVisibleAll(binding.priceText, binding.separatorTwo)
            binding.separatorTwo.bringToFront()
            binding.priceText.bringToFront()
        }
    }

    /**
     * Returns early when the price is already hidden; otherwise hides the price and its separator
     * together.
     */
    fun hideOverlay() {
        val binding = binding
        if (!binding.priceText.isVisible()) {
            return
        }

        setGoneAll(
            binding.priceText, binding.separatorTwo
        )
    }

    /**
     * Sends at most one event per view. If attachTime is null, the event goes out without
     * video_load_time.
     */
    fun logLoadTime(playTime: Long) {
        if (!loadTimeLogged) {
            val extra = spec.getExtraInfo(
                source = videoSource,
                sessionId = sessionId,
                videoPlayer = videoPlayer,
                productCategory = productCategory,
                hasVideoRestarted = videoStarted,
                isVideoSoundOn = playerAudio
            ).toMutableMap()
            attachTime?.let { startTime ->
                extra["video_load_time"] = (playTime - startTime).toString()
            }
            EventLogger.TrackingEvent.IMPRESSION_SHOWROOM_VIDEO_LOAD_TIME.sendWithExtras(extra)
            loadTimeLogged = true
        }
    }

    /**
     * The source, session id and add-to-cart log info travel as intent extras, and
     * ProductDetailsActivity adds the product and its base image URL. Without a base activity
     * nothing is started.
     */
    private fun openProductDetails(
        product: WishProduct,
        extraAtcLogInfo: HashMap<String, String>?
    ) {
        val intent = Intent(
            context,
            ProductDetailsActivity::class.java
        ).apply {
            putExtra("ArgExtraSource", FeedSource.VIDEOS_PDP)
            putExtra("ArgSessionId", sessionId)
            putExtra("ArgExtraAddToCartLogInfo", extraAtcLogInfo)
            ProductDetailsActivity.putProductDetails(
                this,
                product,
                product.image?.baseUrlString
            )
        }
        findBaseActivity()?.startActivity(intent)
    }

    /**
     * The icon is chosen from spec.likedByUser before the request, not from isLiked. On success
     * the matching like or unlike event is sent, likedByUser is flipped, the click listener is
     * rebound with the new state, the count is updated and the animation plays. Example:
     * likedByUser false and likeCount 999 give the thumbs-up animation,
     * CLICK_LIKE_SHOPPABLE_VIDEO, likedByUser true and a badge of "1k".
     */
    private fun onLikeToggled(isLiked: Boolean) {
        val binding = binding
        val iconSvg = if (spec?.likedByUser == true) {
            undoThumbsUpAnimationUrl
        } else {
            thumbsUpAnimationUrl
        }

        binding.animationView.apply {
            setAnimationFromUrl(iconSvg)
            progress = 0f
        }

        viewModel.likeVideo(
            spec?.videoInfo?.videoId,
            isLiked,
            videoSource
        ) { success ->
            if (success) {
                spec?.let { currentSpec ->
                    if (currentSpec.likedByUser) {
                        EventLogger.TrackingEvent.CLICK_UNLIKE_SHOPPABLE_VIDEO.sendWithExtras(
                            currentSpec.getExtraInfo(
                                source = videoSource,
                                sessionId = sessionId,
                                videoPlayer = videoPlayer,
                                productCategory = productCategory,
                                hasVideoRestarted = videoStarted,
                                isVideoSoundOn = playerAudio
                            )
                        )
                    } else {
                        EventLogger.TrackingEvent.CLICK_LIKE_SHOPPABLE_VIDEO.sendWithExtras(
                            currentSpec.getExtraInfo(
                                source = videoSource,
                                sessionId = sessionId,
                                videoPlayer = videoPlayer,
                                productCategory = productCategory,
                                hasVideoRestarted = videoStarted,
                                isVideoSoundOn = playerAudio
                            )
                        )
                    }
                    currentSpec.likedByUser = !currentSpec.likedByUser
                    binding.animationView.setOnClickListener {
                        onLikeToggled(currentSpec.likedByUser)
                    }
                    updateLikeCount()
                    binding.animationView.playAnimation()
                }
            } else {
                // On failure likedByUser stays unchanged, and setupLikeButton restores the icon
                // and the click listener for the state before the tap.
                Toast.makeText(context, getStringRes(R.string.error_internal), Toast.LENGTH_SHORT).show()
                setupLikeButton(isLiked)
            }
        }
    }

    /**
     * A lambda property, so it needs binding and the URL fields, which are set before it runs.
     * isLiked true shows the undo animation, and the click passes the same isLiked on. Animation
     * load failures go to CrashReporter.
     */
    private val setupLikeButton: (Boolean) -> Unit = { isLiked ->
        val iconSvg = if (isLiked) {
            undoThumbsUpAnimationUrl
        } else {
            thumbsUpAnimationUrl
        }

        binding.animationView.apply {
            setFailureListener { CrashReporter.recordException(it) }
            setAnimationFromUrl(iconSvg)
            progress = 0f
            setOnClickListener {
                onLikeToggled(isLiked)
            }
        }
    }

    /**
     * ViewModelProviders.of on the activity returns one instance per activity for this class.
     */
    private fun resolveViewModel(): MediaStoryViewerViewModel =
        ViewModelProviders.of(getBaseActivity()).get(MediaStoryViewerViewModel::class.java)

    /**
     * The profile opens with the STORE_IDENTITY_SHOWROOM source. Without a base activity nothing
     * is started.
     */
    private fun openMerchantProfile(product: WishProduct) {
        val intent = MerchantProfileActivity.createIntent(
            product.merchantId,
            product.merchantName,
            FeedSource.STORE_IDENTITY_SHOWROOM
        )
        findBaseActivity()?.startActivity(intent)
    }

    /**
     * Both callbacks are empty, so this view does not act on a submit or a cancel from
     * AddToCartHelper.
     */
    private class AddToCartListener : AddToCartHelper.AddToCartCallback {
        override fun submit(productId: String, variationId: String, quantity: Int, shippingOptionId: String?) {}

        override fun onCancel() {}
    }

    /**
     * Does nothing when no base activity is found. Otherwise the helper gets the SHOWROOM source,
     * the given quantity and variation id, and a fresh AddToCartListener.
     */
    private fun addToCart(
        product: WishProduct,
        quantity: Int,
        variationId: String,
        sourceBundle: HashMap<String, String>?,
    ) {
        findBaseActivity()?.let { activity ->
            AddToCartHelper.addToCartWithCancel(
                activity, product,
                FeedSource.SHOWROOM, quantity,
                variationId, sourceBundle,
                AddToCartListener()
            )
        }
    }

    /**
     * Runs after likedByUser has been flipped, so a now-liked video gains one and a now-unliked
     * video loses one. A null likeCount stays null, and the badge then shows "0".
     */
    private fun updateLikeCount() {
        spec?.let { spec ->
            if (spec.likedByUser) {
                spec.likeCount = spec.likeCount?.plus(1)
            } else {
                spec.likeCount = spec.likeCount?.minus(1)
            }
        }
        binding.badgeText.text = formatLikeCount(spec?.likeCount ?: 0)
    }

    /**
     * Below 1000 the number is printed as is; otherwise it is divided by 1000 and rounded half-up
     * to one decimal, with a trailing .0 dropped. Examples: 999 gives "999", 1000 gives "1k", 1250
     * gives "1.3k" and 12345 gives "12.3k".
     */
    fun formatLikeCount(num: Int): String {
        return if (num < 1000) {
            num.toString()
        } else {
            val format = DecimalFormat("#.#")
            format.roundingMode = RoundingMode.HALF_UP
            format.format(num.toFloat() / 1000) + "k"
        }
    }

    /**
     * The body is the share body, or the first product's shareMessage when the body is null,
     * followed directly by the link. No intent is started if createShareIntent returns null or no
     * base activity is found. productsList[0] relies on the non-empty list that bindProductActions
     * required.
     */
    private fun shareProduct(
        shareSpec: ProductShareSpec?,
        spec: MediaSpec
    ) {
        shareSpec?.let {
            val bodyMessage =
                (it.body ?: spec.productsList[0].shareMessage) + it.link
            val shareIntent = IntentExtras.createShareIntent(
                spec.productsList[0].shareSubject, bodyMessage
            )
            shareIntent?.let { si ->
                findBaseActivity()?.startActivity(si)
            }
        }
    }

    /**
     * Only a playing player with shouldReset true logs the end event and seeks back to 0.
     * playWhenReady is cleared in every case, and a null player makes the whole call a no-op.
     */
    fun pause(shouldReset: Boolean = true) {
        if (shouldReset && videoPlayer?.isPlaying == true) {
            EventLogger.TrackingEvent.IMPRESSION_SHOWROOM_VIDEO_END
                .sendWithExtras(
                    spec.getExtraInfo(
                        source = videoSource,
                        sessionId = sessionId,
                        videoPlayer = videoPlayer,
                        productCategory = productCategory,
                        hasVideoRestarted = videoStarted,
                        isVideoSoundOn = playerAudio
                    )
                )
            videoPlayer?.seekTo(0)
        }
        videoPlayer?.playWhenReady = false
    }

    /**
     * The start event is sent only when not resuming and the player exists and is not playing; a
     * null player sends nothing because null is not false. playWhenReady is then set, which starts
     * playback once the player is ready.
     */
    fun play(shouldResume: Boolean = false) {
        if (!shouldResume && videoPlayer?.isPlaying == false) {
            EventLogger.TrackingEvent.IMPRESSION_SHOWROOM_VIDEO_START
                .sendWithExtras(
                    spec.getExtraInfo(
                        source = videoSource,
                        sessionId = sessionId,
                        videoPlayer = videoPlayer,
                        productCategory = productCategory,
                        hasVideoRestarted = videoStarted,
                        isVideoSoundOn = playerAudio
                    )
                )
        }
        videoPlayer?.playWhenReady = true
    }

    /**
     * Only sends the event; it moves nothing.
     */
    fun trackPreviousVideo() {
        EventLogger.TrackingEvent.CLICK_SHOWROOM_PREVIOUS_VIDEO.sendWithExtras(
            spec.getExtraInfo(
                source = videoSource,
                sessionId = sessionId,
                videoPlayer = videoPlayer,
                productCategory = productCategory,
                hasVideoRestarted = videoStarted,
                isVideoSoundOn = playerAudio
            )
        )
    }

    /**
     * Only sends the event; navigation to the next video happens elsewhere.
     */
    fun trackNextVideo() {
        EventLogger.TrackingEvent.CLICK_SHOWROOM_NEXT_VIDEO.sendWithExtras(
            spec.getExtraInfo(
                source = videoSource,
                sessionId = sessionId,
                videoPlayer = videoPlayer,
                productCategory = productCategory,
                hasVideoRestarted = videoStarted,
                isVideoSoundOn = playerAudio
            )
        )
    }

    /**
     * Reinstalls the outline on every call and invalidates it, so the clip follows the new
     * extendOutline value right away.
     */
    fun updateOutline(isNextVideo: Boolean) {
        val contentLayout = binding.contentLayout
        outlineProvider.extendOutline = isNextVideo
        contentLayout.outlineProvider = outlineProvider
        contentLayout.clipToOutline = true
        contentLayout.invalidateOutline()
        // The swipe-up group appears once per spec, on the page right after the entry page. For
        // example, with entryPosition 3, position 4 and swipeUpTextShowed false, the group is
        // shown and the flag is set; every other call hides it.
        if (isNextVideo
            && position == entryPosition + 1
            && spec?.swipeUpTextShowed == false
        ) {
            binding.group.setVisible()
            spec?.swipeUpTextShowed = true
        } else {
            binding.group.setGone()
        }
    }

    /**
     * Shows the variation dialog when a base activity is found. The chosen variation and quantity
     * are passed to onVariationSelected together with the product and log info given here.
     */
    fun setVariationsAndShowSheet(
        variations: List<Variation>,
        imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
        welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
        selectedVariationExtraData: SelectVariationExtraData,
        isFreeGift: Boolean,
        wishProduct: WishProduct,
        extraAtcLogInfo: HashMap<String, String>,
    ) {
        findBaseActivity()?.let { activity ->
            VariationDialogLauncher.showVariationDialogV2(
                activity,
                variations,
                imageViewerSpec,
                welvaNorSpec,
                selectedVariationExtraData,
                isFreeGift
            ) { variation, quantity ->
                onVariationSelected(wishProduct, extraAtcLogInfo, variation, quantity)
            }
        }
    }

    private fun onVariationSelected(
        product: WishProduct,
        sourceBundle: HashMap<String, String>,
        variation: Variation,
        quantity: Int,
    ) {
        // A quantity of 0 or less adds nothing.
        if (quantity > 0) {
            addToCart(
                product = product,
                quantity = quantity,
                variationId = variation.variationId.toString(),
                sourceBundle = sourceBundle
            )
        }
    }

    /**
     * Stores the value for analytics and sets the volume to 1 or 0. Without a player, only the
     * stored value changes.
     */
    fun setPlayerAudio(isVideoSoundOn: Boolean) {
        playerAudio = isVideoSoundOn
        videoPlayer?.volume = if (isVideoSoundOn) 1f else 0f
    }

    /**
     * Setting true makes onInterceptTouchEvent take the next move without a slop check.
     */
    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
    }

    /**
     * Every attach overwrites attachTime, but the load time is logged only once, so later attaches
     * do not change the logged value.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachTime = System.currentTimeMillis()
    }

    /**
     * pause() runs with its default reset, so a playing video logs its end and seeks to 0. Watched
     * time is reported only when both the start time and the video id are non-null.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
        val videoId = spec?.videoInfo?.videoId
        videoStartTime?.let { startTime ->
            if (videoId != null) {
                videoRoomCallback?.addWatchedTime(videoId, startTime)
            }
        }
    }

    /**
     * Returns both fields to their idle values, so the next move starts from oldY -1.
     */
    private fun resetScrollState() {
        scrolling = false
        oldY = -1
    }

    /**
     * A move is intercepted when scrolling was already set, e.g. by setScrolling(true), or when
     * oldY - y exceeds the touch slop. A move that is not intercepted keeps its y in oldY for the
     * next move; every other path clears scrolling and oldY.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (scrolling.not()) {
                    // A positive yDiff means the finger moved upward. With oldY -1, the first move
                    // gives a negative yDiff, is not intercepted and only records y. A later move
                    // from 420 to 400 gives a yDiff of 20, which is intercepted if that exceeds
                    // the touch slop.
                    val y = ev.y.toInt()
                    val yDiff: Int = oldY - y
                    oldY = y
                    if (yDiff > ViewConfiguration.getTouchSlop()) {
                        scrolling = true
                        // resetScrollState clears the scrolling flag just set and sets oldY to -1,
                        // so the following move again only records y and is not intercepted.
                        resetScrollState()
                    } else {
                        return false
                    }
                }
                return true
            }

            // ACTION_DOWN also ends here, so every gesture starts with oldY -1 and scrolling
            // false.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> resetScrollState()
            else -> resetScrollState()
        }
        return false
    }

    /**
     * Any touch that reaches this view stops the fragment's auto-scroll. Returning false means
     * that, after ACTION_DOWN, Android sends this view no further events of that gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        (this.findBaseActivity()?.supportFragmentManager?.findFragmentByTag(
            "FragmentTagMainContent"
        ) as? MediaStoryViewerFragment)?.disableAutoScroll()
        return false
    }

    /**
     * After release, play, pause and setPlayerAudio reach no player until reloadPlayer creates a
     * new one.
     */
    fun release() {
        videoPlayer?.stop()
        videoPlayer?.release()
        videoPlayer = null
    }

    /**
     * Clears the error count, so the next ExoPlaybackException starts again at the MODERATE step.
     */
    fun resetIndex() {
        retryCount = 0
    }

    companion object

    /**
     * cornerOffset serves both as the corner radius and as the shift past one edge, so only one
     * pair of corners is visibly rounded. Example with a 24 px offset and a 1000 px high view:
     * extended gives a rect from 0 to 1024, not extended gives one from -24 to 1000.
     */
    private class RoundedOutlineProvider(
        context: Context
    ) : ViewOutlineProvider() {

        private val cornerOffset = context.getPixelDimension(R.dimen.videos_corner_offset)
        /**
         * Starts true, and updateOutline overwrites it on every call.
         */
        var extendOutline = true

        override fun getOutline(view: View, outline: Outline) {
            // Pushes the rounded corners past the bottom edge, or past the top edge when not extended
            val bottomOffset = if (extendOutline) cornerOffset else 0
            outline.setRoundRect(
                0,
                0 - if (extendOutline.not()) cornerOffset else 0,
                view.width,
                view.height + bottomOffset,
                cornerOffset.toFloat()
            )
        }
    }
}
