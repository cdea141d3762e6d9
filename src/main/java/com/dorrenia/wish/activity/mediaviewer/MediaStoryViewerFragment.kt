/*
 * Runs a full-screen video feed: a ViewPager2 carousel (carouselPager) filled by
 * MediaViewerAdapter, held inside an outer ViewPager (viewPager) that can gain an explore page at
 * the front and a PelvaDor page at the end. onBindingReady wires views, observers and the scroll
 * animator, then calls loadFeed, whose result comes back through the view model's state. applySpec
 * builds the feed once, while the adapter holds no specs, and afterwards only appends. Carousel
 * page changes drive playback, paging fetches, onboarding tooltips and a small fake-drag hint.
 * onPause flushes watch analytics. Shared flags such as exploreAdded, relatedAdded,
 * categorySelectorShowing and swipeAnimationActive gate one another across these paths.
 */
package com.dorrenia.wish.activity.mediaviewer

import app.actionbar.TabStyle
import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.bottomnav.BottomNavDestination
import app.selmerio.CategorySelectorOnboardingView
import app.selmerio.CategorySelectorViewModel
import collections.ProductCollectionsListener
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.ExploreFeedSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.OnboardingPromptSpec
import com.dorrenia.wish.api.model.PromptType
import com.dorrenia.wish.api.model.PelvaDorSpec
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.getExtraInfo
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.card.addtocartcard.AddToCartCardView
import crashreporting.CrashReporter
import app.explore.videocarousel.ExploreFeedView
import app.text2.animateViewPager2To
import app.text2.animateViewPagerTo
import app.text2.applyTextViewSpec
import app.text2.delayOnLifecycle
import app.text2.fadeIn
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleAll
import app.livedata.LazyViewModelFactory
import app.livedata.filterNonNull
import app.api.request.ApiServiceBase
import app.api.request.NetworkUtils
import app.relateditems.PelvaDorView
import video.showroom.ShowroomVideoView
import app.address.ExoVideoHelper
import com.dorrenia.wish.dialog.showroom.VideoFeedbackView
import app.binding.ShowroomAnimationBinding
import com.dorrenia.wish.R
import java.util.HashMap

/**
 * Serves as the ProductCollectionsListener for add-to-cart cards by forwarding product checks and
 * selections to the activity-scoped view model.
 */
class MediaStoryViewerFragment : Hilt_MediaStoryViewerFragment<MediaStoryViewerActivity, ShowroomAnimationBinding>(),
    ProductCollectionsListener {

    companion object {
        /**
         * Key for the CategorySelectorViewModel in the activity's ViewModelStore, so every lookup
         * with this key on the same activity returns the same instance.
         */
        private const val CATEGORY_SELECTOR_TAG = "videos_category_selector_vm"
        /**
         * End value of the hint animator. Each frame passes the current animated value, from 0
         * down to -6, times scrollDirection to fakeDragBy, so the pixels dragged per frame grow
         * toward 6 during each run.
         */
        private const val NON_OBTRUSIVE_SWIPE_MAX_SCROLL_AMOUNT = -6
        /**
         * Length of one run of the hint animator. With repeatCount 1 it runs twice, about 3000 ms
         * in all.
         */
        private const val NON_OBTRUSIVE_SWIPE_ANIMATION_DURATION_MS = 1500L
    }

    /**
     * Carousel adapter that lives as long as the fragment instance. An empty media spec list here
     * is the test applySpec uses to tell a first load from a later page.
     */
    private val feedAdapter = MediaViewerAdapter()

    /**
     * Latest spec applied by applySpec, and null until the first successful one. handleSpecResult
     * uses that null to choose between the error view and a silent error log, and paging reads
     * nextOffset and feedEnded from it.
     */
    private var mediaViewerSpec: MediaViewerSpec? = null

    /**
     * Set once the explore page is inserted. It keeps addExploreFeed from adding the page twice
     * and gates the explore tooltip.
     */
    private var exploreAdded = false

    /**
     * Set once the PelvaDor page is appended. It keeps addPelvaDor from adding the page twice and
     * gates the PelvaDor tooltip.
     */
    private var relatedAdded = false

    /**
     * Category picked in this fragment. categoryIdOrDefault prefers it over the activity's
     * productCategoryId.
     */
    private var categoryId: String? = null

    private var categoryName: String? = null

    private var stopped: Boolean = false

    /**
     * Starts true. On first load applySpec may lower it to the spec's defaultAudioSoundOn, and
     * toggleAudio flips it.
     */
    private var audioEnabled: Boolean = true

    /**
     * True while the swipe onboarding overlay is up. It blocks updateCurrentPageState and makes
     * isCurrentVideo false, so delayed tooltips are dropped. onPageSelectedLogic clears it.
     */
    private var swipeAnimationActive = false
    /**
     * One animator reused for every hint. configureScrollAnimator sets its values once, and
     * startScrollAnimation swaps its listeners on each start.
     */
    private val scrollAnimator: ValueAnimator = ValueAnimator()

    /**
     * Changed only by updateCategorySelectorVisibility. While true, pager input is off, prompts
     * and the swipe animation are suppressed, and onPause may log a drop-off time.
     */
    private var categorySelectorShowing: Boolean = false
    /**
     * activityViewModels gives this fragment the same instance as its activity and the activity's
     * other fragments.
     */
    private val viewModel: MediaStoryViewerViewModel by activityViewModels()

    /**
     * Lazy, so the factory and requireActivity run on first access, which must happen while the
     * fragment is attached.
     */
    private val categorySelectorState: CategorySelectorViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LazyViewModelFactory {
                CategorySelectorViewModel()
            }
        )[CATEGORY_SELECTOR_TAG, CategorySelectorViewModel::class.java]
    }

    /**
     * Current page of the carousel. It is the index used for the adapter's bound views and for
     * play and pause calls.
     */
    private val categoryIndex: Int
        get() = binding.carouselPager.currentItem

    /**
     * Bound video view at the current carousel page, or null when the adapter holds no bound view
     * for that index.
     */
    private val videoPageAt: ShowroomVideoView?
        get() = feedAdapter.getBoundViews()[categoryIndex]

    /**
     * Position taken from an IndexedItem event. The first applySpec uses it only when the
     * activity's position is 0, then clears it.
     */
    private var pendingPosition: Int? = null
    /**
     * Once disableAutoScroll sets it, nothing here clears it. A running hint still finishes, but
     * no new one starts or is rescheduled.
     */
    private var autoScrollDisabled = false

    /**
     * Sign applied to the animated value: 1 when the animator starts and flipped on its repeat, so
     * the second run drags back the other way.
     */
    private var scrollDirection = 0

    /**
     * Mirrors the outer pager's page order. It starts as [VIDEOS]; addExploreFeed inserts EXPLORE
     * at 0 and addPelvaDor appends RELATED. With both added it is [EXPLORE, VIDEOS, RELATED], so
     * indexOf(VIDEOS) is 1.
     */
    val pageTypes = mutableListOf<MediaViewerTab>(MediaViewerTab.VIDEOS)

    override fun createBinding(): ShowroomAnimationBinding {
        return ShowroomAnimationBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here. The outer pager's adapter must exist before addExploreFeed or
     * addPelvaDor cast it. Observers must be registered before loadFeed so its results reach the
     * handlers. The animator is configured before any hint can start.
     */
    override fun onBindingReady(baseBinding: ShowroomAnimationBinding) {
        baseBinding.setupNavigationIcon()
        setupAdapter()
        observeViewModel()
        setupBaseActivityListener()
        hideErrorState()
        configureScrollAnimator()
        loadFeed()
    }

    /**
     * The toolbar back icon goes through onBackPressed, so it logs the click and closes the
     * showroom like the system back action.
     */
    private fun ShowroomAnimationBinding.setupNavigationIcon() {
        includedBinding.toolbar.setNavigationIcon(R.drawable.navigation_icon)
        includedBinding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The outer pager starts with one page, contentLayout. The lambda gives the adapter the
     * current index of RELATED, which is -1 until addPelvaDor appends it.
     */
    private fun setupAdapter() {
        val videoPagesViewPager = binding.viewPager
        videoPagesViewPager.adapter = MediaPagerAdapter(mutableListOf(binding.contentLayout)) { getPagePosition() }
        videoPagesViewPager.setCurrentItem(0)
    }

    /**
     * indexOf returns -1 while RELATED is absent, for example before a spec with a pelvaDorSpec
     * arrives.
     */
    private fun getPagePosition(): Int {
        return pageTypes.indexOf(MediaViewerTab.RELATED)
    }

    /**
     * Gives the action bar a transparent overlay background and theme so it sits over the video.
     */
    private fun setupBaseActivityListener() {
        withActivity { baseActivity ->
            baseActivity.actionBarManager?.applyTabStyle(object : TabStyle() {
                override fun getBackgroundType(): TabStyle.TabBackground =
                    TabStyle.TabBackground.TRANSPARENT_OVERLAY

                override fun getTheme(): TabStyle.TabTheme = TabStyle.TabTheme.TRANSPARENT
            })
        }
    }

    /**
     * state and productVariationState follow the view lifecycle, while productCategory, viewEvents
     * and videoSource use the fragment itself as owner and stay active until the fragment is
     * destroyed. filterNonNull keeps null emissions away from the handlers.
     */
    private fun observeViewModel() {
        val vm = viewModel
        vm.state.observe(viewLifecycleOwner, {
            handleSpecResult(it)
        })

        vm.productCategory.filterNonNull().observe(this, { handleNewProductCategoryIdSelected(it) })

        vm.viewEvents.filterNonNull().observe(this, { handleLoadState(it) })

        vm.videoSource.filterNonNull().observe(this, { handleSourceChanged(it) })

        vm.productVariationState.filterNonNull().observe(viewLifecycleOwner, {
            handleFeedResult(it)
        })
    }

    /**
     * Stores the chosen category for later fetches and titles, passes it to the adapter, then
     * moves the outer pager to page 1. With [EXPLORE, VIDEOS] that is the video page.
     */
    private fun handleNewProductCategoryIdSelected(newProductCategory: CategoryTitle) {
        val categoryId = newProductCategory.categoryId
        val categoryName = newProductCategory.categoryName

        this.categoryId = categoryId
        feedAdapter.setProductCategory(categoryId)
        this.categoryName = categoryName

        binding.viewPager.setCurrentItem(1)
    }

    private fun handleSourceChanged(source: SolmeLiaSource) {
        getBaseActivity().setVideoSource(source)
    }

    /**
     * A Placeholder wipes the adapter's media, stories included, and shows the activity loader
     * before a fresh feed arrives. An IndexedItem only records where the first applySpec should
     * start.
     */
    private fun handleLoadState(loadState: MediaItemType) {
        when (loadState) {
            is MediaItemType.Placeholder -> {
                feedAdapter.clearMedia(shouldClearStories = true)
                getBaseActivity().showLoading()
            }
            is MediaItemType.IndexedItem -> {
                pendingPosition = loadState.getPosition()
            }
        }
    }

    /**
     * Result of a product variation fetch. LOADING shows both loaders. ERROR hides them and toasts
     * the message. Any other status with data hides the loaders and hands variations and specs to
     * the adapter. A null data returns early and leaves the loaders as they were.
     */
    private fun handleFeedResult(it: Result<ShowAlnoRo>) {
        when (it.status) {
            Result.Status.LOADING -> {
                binding.showroomLoadingView.setVisible()
                getBaseActivity().showLoading()
            }
            Result.Status.ERROR -> {
                binding.showroomLoadingView.setGone()
                getBaseActivity().hideLoading()
                val error = it.message
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val data = it.data ?: return

                binding.showroomLoadingView.setGone()
                getBaseActivity().hideLoading()

                feedAdapter.updateVariations(
                    data.variations, data.imageViewerSpec, data.welvaNorSpec, data.selectedVariationExtraData, data.isFreeGift, data.wishProduct,
                    getBaseActivity().atcLogInfo
                )
            }
        }
    }

    private fun handleSpecResult(it: Result<MediaViewerSpec>?) {
        // Any result without data or not successful ends here. An ERROR before any spec was
        // applied shows the full error view. Every other case only hides the loader and logs a
        // silent error, using the stored spec's nextOffset as the item count.
        if (it?.data == null || !it.isSuccess) {
            if (mediaViewerSpec == null && it?.status == Result.Status.ERROR) {
                TrackingEvent.IMPRESSION_NO_VIDEOS_POPUP.send()
                getBaseActivity().hideLoading()
                showErrorState(it)
            } else {
                getBaseActivity().hideLoading()

                TrackingEvent.IMPRESSION_NO_VIDEOS_SILENT_ERROR.sendWithExtras(
                    mapOf(
                        "session_id" to sessionId,
                        "source" to shoppableSource.toString(),
                        "number_of_items" to mediaViewerSpec!!.nextOffset.toString()
                    )
                )
            }
            return
        }

        // On success the error view is cleared first, so a retry that works removes it before the
        // spec is applied.
        hideErrorState()
        applySpec(it.data)
        getBaseActivity().hideLoading()
    }

    /**
     * Shows at most one of the product card, explore and related feed prompts for the current video.
     */
    fun updateCurrentPageState(viewPagerState: Int = binding.carouselPager.scrollState) {
        // Nothing is shown unless every condition holds: a bound page, a known video id,
        // onboarding data, an idle carousel, no swipe overlay, a video not yet prompted, and the
        // category selector hidden. The default argument reads the scroll state at call time,
        // while the page-change callback passes its own state.
        val page = videoPageAt
        val videoId = feedAdapter.getVideoId(videoPageAt)
        val onboarding = viewModel.onboarding
        if (page != null && videoId != null && onboarding != null &&
            viewPagerState == ViewPager2.SCROLL_STATE_IDLE &&
            !swipeAnimationActive &&
            !onboarding.shownVideoIds.contains(videoId) &&
            !categorySelectorShowing
        ) {
            val addToCartCard = page.findViewById<AddToCartCardView>(R.id.add_to_cart_card)
            addToCartCard?.setCollectionCardStatusCallback(this)
            // The product card takes priority. When it is scheduled, the explore target is forced
            // to null.
            val productCardShown = showProductCardPrompt(addToCartCard, videoId)
            val navIconView = findNavigationIconView()
            // explorePromptShown is also true when the product card was scheduled. That one flag
            // then blocks the PelvaDor prompt, so the order is product card, then explore, then
            // PelvaDor.
            val explorePromptShown = showExplorePrompt(
                if (navIconView == null || !exploreAdded || productCardShown) null else navIconView,
                videoId
            ) || productCardShown
            val pelvaDorView = page.findViewById<View>(R.id.pelva_dor_view)
            showPelvaDorPrompt(
                if (pelvaDorView != null && relatedAdded && !explorePromptShown) pelvaDorView else null,
                videoId
            )
        }
    }

    /**
     * Called at binding time, on success and on retry, so the error views are hidden unless
     * showErrorState reveals them.
     */
    fun hideErrorState() {
        val binding = binding
        setGoneAll(binding.titleText, binding.subtitleText, binding.actionButton)
    }

    /**
     * Called only from the first applySpec, once mediaViewerSpec is set, because it reads that
     * spec's list and settings.
     */
    private fun setupFeed() {
        val binding = binding

        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // On idle: landing on a category selector page enters selector mode. Landing just past
            // one removes that selector page, so the user cannot swipe back to it, and leaves
            // selector mode. Otherwise any state change on a page other than 0 refreshes the
            // onboarding prompts.
            override fun onPageScrollStateChanged(state: Int) {
                val currentItem = binding.carouselPager.currentItem
                val previousItem = currentItem - 1
                val categorySelectorType = MediaViewerSpec.MediaViewType.CATEGORY_SELECTOR
                val previousIsCategorySelector =
                    feedAdapter.getItemViewType(previousItem) == categorySelectorType.value
                val currentIsCategorySelector =
                    feedAdapter.getItemViewType(currentItem) == categorySelectorType.value
                if (state == ViewPager2.SCROLL_STATE_IDLE && currentIsCategorySelector) {
                    updateCategorySelectorVisibility(true)
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && previousIsCategorySelector) {
                    // The spec list is shrunk before notifyItemRemoved so the count the
                    // RecyclerView reads after the notification already leaves out the removed
                    // page.
                    feedAdapter.getMediaSpecs().removeAt(previousItem)
                    feedAdapter.notifyItemRemoved(previousItem)
                    feedAdapter.removeAt(previousItem)
                    updateCategorySelectorVisibility(false)
                } else if (currentItem != 0) {
                    updateCurrentPageState(state)
                }
            }

            // Audio is applied only when the spec allows it. The new page plays, both neighbours
            // pause, and only the next page gets the outline flag. When the page just left was a
            // collection, its video id goes to reportVideo.
            override fun onPageSelected(position: Int) {
                onPageSelectedLogic(position)
                if (mediaViewerSpec?.shouldAllowAudio == true) {
                    feedAdapter.getBoundViews()[position]?.setPlayerAudio(audioEnabled)
                }
                feedAdapter.getBoundViews()[position]?.play()
                feedAdapter.getBoundViews()[position + 1]?.pause()
                feedAdapter.getBoundViews()[position - 1]?.pause()
                feedAdapter.getBoundViews()[position - 1]?.updateOutline(false)
                feedAdapter.getBoundViews()[position]?.updateOutline(false)
                feedAdapter.getBoundViews()[position + 1]?.updateOutline(true)
                val previousSpec = feedAdapter.getMediaSpecs().getOrNull(position - 1)
                if (previousSpec != null && previousSpec.isCollection) {
                    viewModel.reportVideo(previousSpec.videoInfo.videoId)
                }
            }
        }

        val baseActivity = getBaseActivity()

        val mediaSpec = mediaViewerSpec
        if (mediaSpec != null) {
            // The same mutable list object is written back into the spec and passed to setup, so
            // later appends through getMediaSpecs and the spec's own list can stay in step. A
            // feedback dismissal moves to the next video.
            feedAdapter.setup(
                mediaSpec.mediaSpecList.toMutableList().also { mediaSpec.mediaSpecList = it },
                viewLifecycleOwner,
                mediaSpec.sessionId,
                categoryIdOrDefault,
                mediaSpec.likeAnimationUrl,
                mediaSpec.reportVideoSpec,
                mediaSpec.thumbsUpAnimationUrl,
                mediaSpec.undoThumbsUpAnimationUrl,
                mediaSpec.notInterestedSpec,
                object : VideoFeedbackView.DismissListener {
                    override fun onDismiss() = onNextVideo()
                },
                shoppableSource,
                mediaSpec.pelvaDorSpec,

                ExoVideoHelper(baseActivity),
                getBaseActivity().atcLogInfo
            )
        }

        val viewPager = binding.carouselPager
        viewPager.adapter = feedAdapter
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Keeps one page on each side laid out, so position ±1 in onPageSelected can find bound
        // neighbours to pause and outline.
        viewPager.offscreenPageLimit = 1

        // Clipping is turned off so pages shifted by applyPageTransform can still draw outside
        // their own bounds and the pager's padding.
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        viewPager.setPageTransformer { page, position ->
            applyPageTransform(viewPager, page, position)
        }
    }

    /**
     * setCurrentItem without a flag animates the move one page down.
     */
    private fun onNextVideo() {
        val viewPager = binding.carouselPager
        viewPager.setCurrentItem(categoryIndex + 1)
    }

    override fun onBackPressed(): Boolean {
        // Logged before closeShowroom clears the view model, so the event still carries the
        // current video's extras.
        trackEvent(TrackingEvent.CLICK_SHOWROOM_X_BUTTON)
        closeShowroom()
        return super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        feedAdapter.clearMedia()
    }

    override fun onStop() {
        super.onStop()

        stopped = true
    }

    /**
     * Stops playback and folds the running watch time into the adapter's totals before those
     * totals are sent. The drop-off time is now minus the lastId stamped in handleResume. For
     * example, stamped at 1,000,000 and paused at 1,004,500 gives "4500".
     */
    override fun onPause() {
        super.onPause()

        feedAdapter.pauseVideoAt(categoryIndex, false, false)
        feedAdapter.accumulateCurrentWatchTime()
        sendViewTracking(feedAdapter.getWatchCounts(), feedAdapter.getWatchedTimes())

        val categorySelectorState = categorySelectorState
        if (categorySelectorShowing && categorySelectorState.lastId > 0L && categorySelectorState.selectedIndex > 0) {
            val dropOffTime = System.currentTimeMillis() - categorySelectorState.lastId
            EventLogger.trackEventWithInfo(
                categorySelectorState.selectedIndex,
                mutableMapOf("category_selector_drop_off_time_ms" to dropOffTime.toString())
            )
        }
    }

    /**
     * Playback resumes only when the outer pager sits on the VIDEOS page, so returning to an
     * explore or PelvaDor page stays silent. The selector timestamp restarts so onPause measures
     * only this visible stretch.
     */
    override fun handleResume() {
        super.handleResume()
        stopped = false
        if (binding.viewPager.currentItem == pageTypes.indexOf(MediaViewerTab.VIDEOS)) {
            feedAdapter.playVideoAt(categoryIndex, true)
            videoPageAt?.setPlayerAudio(audioEnabled)
        }
        if (categorySelectorShowing) {
            categorySelectorState.lastId = System.currentTimeMillis()
        }
    }

    fun onCollectionCardShown() {
    }

    fun onCollectionCardHidden() {
    }

    override fun isProductSelected(productId: String): Boolean {
        return viewModel.hasProduct(productId)
    }

    override fun selectProduct(productId: String) {
        viewModel.markProductSeen(productId)
    }

    /**
     * For a page at position p in [-1, 1] the offset is p × -offsetPx; beyond that range it is
     * pinned to -offsetPx. With offsetPx 20, p = 0.5 gives -10, p = 0 gives 0 and p = 2 gives -20.
     * Only vertical pagers move, and RTL flips the sign.
     */
    private fun applyPageTransform(viewPager: ViewPager2, page: View, position: Float) {
        val offsetPx = viewPager.getDimensionPixelSize(R.dimen.offset_px)
        val offset = if (position in -1f..1f) {
            position * -offsetPx
        } else {
            -offsetPx.toFloat()
        }
        if (viewPager.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            page.translationY = if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) -offset else offset
        }
    }

    /**
     * The status attribute starts as the result's status name. When no network is found, the title
     * and subtitle get the offline strings and the status becomes "no_internet"; otherwise the
     * texts already in the layout stay. The same attrs go with the retry click.
     */
    fun showErrorState(result: Result<MediaViewerSpec>) {
        val binding = binding

        val attrs = mutableMapOf<String, String>(
            "status" to result.status.name,
            "message" to result.message.orEmpty()
        )
        if (!sendNoInternetCheck()) {
            binding.titleText.text = getBaseActivity().getString(R.string.media_story_viewer_fragment_text)
            binding.subtitleText.text = getBaseActivity().getString(R.string.media_story_viewer_fragment_text_2)
            attrs["status"] = "no_internet"
        }

        TrackingEvent.IMPRESSION_WISH_CLIPS_ERROR_VIEW.sendWithExtras(attrs)

        setCloseClickListener(attrs)

        setVisibleAll(binding.titleText, binding.subtitleText, binding.actionButton)
    }

    /**
     * Returns NetworkUtils.isNetworkConnected(), so the caller's negation means "not connected".
     */
    private fun sendNoInternetCheck() = NetworkUtils.isNetworkConnected()

    /**
     * Retry logs with the error view's attributes, hides the view and runs loadFeed again, which
     * shows the activity loader.
     */
    fun setCloseClickListener(extraInfo: Map<String, String>) {
        binding.actionButton.setOnClickListener {
            TrackingEvent.CLICK_WISH_CLIPS_ERROR_REFRESH.sendWithExtras(extraInfo)
            hideErrorState()
            loadFeed()
        }
    }

    /**
     * Runs once. EXPLORE goes to index 0 of pageTypes to match the adapter's insert at 0, which
     * shifts VIDEOS to 1. The return@run exits only the run block.
     */
    private fun addExploreFeed(spec: ExploreFeedSpec) = binding.viewPager.run {
        if (exploreAdded) {
            return@run
        }

        exploreAdded = true
        pageTypes.add(0, MediaViewerTab.EXPLORE)
        val adapter = adapter as? MediaPagerAdapter
        if (adapter != null) {
            val exploreFeedView = ExploreFeedView(context)
            exploreFeedView.setup(
                viewModel,
                spec,
                categoryIdOrDefault
            ) { togglePage() }
            adapter.addPage(exploreFeedView, 0)
        }

        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val adapter = adapter
                val page = adapter?.pages?.get(position)
                // Only the explore page at index 0 counts. A fake drag, which the explore icon's
                // toggle may cause, is logged as an icon click and anything else as a swipe. The
                // explore prompt is marked shown for the current video so it does not return.
                if (position == 0 && page is ExploreFeedView) {
                    page.onShown()

                    trackEvent(TrackingEvent.IMPRESSION_VIDEOS_EXPLORE_PAGE)
                    if (isFakeDragging) {
                        trackEvent(TrackingEvent.CLICK_VIDEO_EXPLORE_ICON)
                    } else {
                        trackEvent(TrackingEvent.CLICK_SWIPE_TO_EXPLORE_PAGE)
                    }
                    val videoId = feedAdapter.getVideoId(videoPageAt)
                    if (videoId != null) {
                        viewModel.onboarding?.markPromptShown(PromptType.EXPLORE_PAGE, videoId)
                    }
                }

                // Run on every outer page change: the carousel plays only while the VIDEOS page is
                // selected and pauses otherwise. The title is then refreshed.
                if (binding.viewPager.currentItem == pageTypes.indexOf(MediaViewerTab.VIDEOS)) {
                    feedAdapter.playVideoAt(categoryIndex, true)
                } else {
                    feedAdapter.pauseVideoAt(categoryIndex, false, false)
                }
                updateTitle()
            }
        })
    }

    /**
     * Runs once. RELATED is appended, so pos is the last index, for example 2 when explore exists.
     */
    private fun addPelvaDor(spec: PelvaDorSpec) = binding.viewPager.run {
        if (relatedAdded) {
            return@run
        }

        relatedAdded = true
        pageTypes.add(MediaViewerTab.RELATED)
        val pos = pageTypes.indexOf(MediaViewerTab.RELATED)
        val pagerAdapter = adapter as? MediaPagerAdapter
        if (pagerAdapter != null) {
            val pelvaDorView = PelvaDorView(context)
            pelvaDorView.bind(viewModel, spec, sessionId) { togglePage() }
            pagerAdapter.addPage(pelvaDorView, pos)
        }

        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val adapter = adapter as? MediaPagerAdapter
                val page = adapter?.pages?.get(position)
                // The content page is expected to be a ConstraintLayout, and selecting it resumes
                // the carousel video.
                if (page is ConstraintLayout) {
                    feedAdapter.playVideoAt(categoryIndex, true)
                }
                if (page is PelvaDorView) {
                    page.release()
                    trackEvent(TrackingEvent.IMPRESSION_VIDEOS_RELATED_FEED)
                    val mediaSpec = videoPageAt?.spec
                    if (mediaSpec != null) {
                        // Extras come from the current video's spec. Null values become empty
                        // strings before they reach the PelvaDor view.
                        mediaSpec.getExtraInfo(
                            shoppableSource,
                            sessionId,
                            videoPageAt?.videoPlayer,
                            categoryIdOrDefault,
                            isVideoSoundOn = audioEnabled
                        )?.let { page.setExtraInfo(it.mapValues { entry -> entry.value.orEmpty() }) }
                    }
                    val videoId = feedAdapter.getVideoId(videoPageAt)
                    if (videoId != null) {
                        viewModel.onboarding?.markPromptShown(PromptType.RELATED_FEED, videoId)
                    }
                }
            }
        })
        // Pauses the current carousel video as soon as the page is added.
        feedAdapter.pauseVideoAt(categoryIndex, false, false)
        // When the adapter calls its finish callback, the outer pager animates one page forward
        // over 500 ms from whatever page is current then. For example, from VIDEOS at 1 to RELATED
        // at 2.
        feedAdapter.setFinishCallback {
            animateViewPagerTo(currentItem + 1, 500L)
        }
    }

    /**
     * Returns false when there is no explore prompt spec, no target view, or the adapter says not
     * enough has been watched yet. A true result means the tooltip was scheduled one second later
     * on the view's lifecycle, not that it was shown.
     */
    private fun showExplorePrompt(targetView: View?, videoId: String): Boolean {
        val onboardingSpec = viewModel.onboarding?.findPromptByType(PromptType.EXPLORE_PAGE) ?: return false
        targetView ?: return false
        if (!feedAdapter.hasWatchedEnough(onboardingSpec.minNotWatchedVideos, onboardingSpec.watchedTime)) {
            return false
        }

        val navIconView = targetView
        val toolbar = binding.includedBinding.toolbar

        view?.delayOnLifecycle(delaySeconds = 1) {
            showExploreTooltip(videoId, onboardingSpec, navIconView, toolbar)
        }

        return true
    }

    /**
     * The spec's watchedTime is required and is used as the delay in milliseconds. For example,
     * 3000 schedules the tooltip three seconds later, and it is dropped if the user has moved to
     * another video by then.
     */
    private fun showPelvaDorPrompt(targetView: View?, videoId: String): Boolean {
        val onboardingSpec = viewModel.onboarding?.findPromptByType(PromptType.RELATED_FEED) ?: return false
        targetView ?: return false
        if (onboardingSpec.watchedTime == null) {
            return false
        }

        val navIconView = targetView
        view?.delayOnLifecycle(delayMillis = onboardingSpec.watchedTime) {
            showPelvaDorTooltip(videoId, onboardingSpec, navIconView)
        }

        return true
    }

    /**
     * Sets the flag first so prompts stop at once. Overlay, Lottie animation and badge are raised
     * above the carousel. Load failures are reported rather than thrown. The elvis return skips
     * only the markSwipeAnimationShown call when the first spec has no video id; the overlay stays
     * up.
     */
    private fun showSwipeAnimation(swipeAnimationSpec: OnboardingPromptSpec) {
        val binding = binding
        swipeAnimationActive = true

        binding.overlayView.setVisible()
        binding.overlayView.bringToFront()

        binding.animationView.setVisible()
        binding.animationView.bringToFront()
        binding.animationView.setFailureListener { onLottieFailure(it) }
        binding.animationView.setAnimationFromUrl(swipeAnimationSpec.swipeAnimationUrl)
        binding.animationView.playAnimation()

        binding.badgeText.setVisible()
        binding.badgeText.bringToFront()
        binding.badgeText.applyTextViewSpec(swipeAnimationSpec.promptText)

        trackEvent(TrackingEvent.IMPRESSION_SHOWROOM_SWIPE_ANIMATION)
        viewModel.onboarding?.markSwipeAnimationShown(
            mediaViewerSpec?.mediaSpecList?.firstOrNull()?.videoInfo?.videoId ?: return
        )
    }

    /**
     * The view model is cleared before the activity finishes.
     */
    private fun closeShowroom() {
        viewModel.clear()
        withActivity { it.finishActivity() }
    }

    private fun showExploreTooltip(
        videoId: String,
        onboardingSpec: OnboardingPromptSpec,
        navIconView: View,
        toolbar: Toolbar
    ) {
        // Delayed calls re-check that the same video is still current and idle, since the user may
        // have scrolled during the delay.
        if (!isCurrentVideo(videoId)) {
            return
        }

        // The two lambdas set the toolbar navigation icon to two different drawables.
        // OnboardingPromptManager decides when each one runs.
        OnboardingPromptManager.showOnboardingTooltip(
            viewModel.onboarding,
            onboardingSpec,
            getBaseActivity(),
            navIconView,
            videoId,
            {
                setNavigationIconFor(toolbar, R.drawable.navigation_icon_for)
            },
            {
                setNavigationIconFor(toolbar, R.drawable.media_story_viewer_fragment_navigation_icon_for)
            }
        ) { tooltip ->
            configureTooltip(navIconView, tooltip)
        }
    }

    private fun setNavigationIconFor(toolbar: Toolbar, iconResId: Int) {
        toolbar.setNavigationIcon(iconResId)
    }

    private fun showPelvaDorTooltip(
        videoId: String,
        onboardingSpec: OnboardingPromptSpec,
        navIconView: View
    ) {
        if (!isCurrentVideo(videoId)) {
            return
        }

        // The lambdas switch the target view between visible and INVISIBLE. INVISIBLE keeps its
        // layout space, so the toolbar does not reflow.
        OnboardingPromptManager.showOnboardingTooltip(
            viewModel.onboarding,
            onboardingSpec,
            getBaseActivity(),
            navIconView,
            videoId,
            {
                viewHidden(navIconView)
            },
            {
                viewHiddenCallback(navIconView)
            }
        ) { tooltip ->
            configureRightTooltip(navIconView, tooltip)
        }
    }

    private fun viewHidden(view: View) {
        view.setVisible()
    }

    private fun viewHiddenCallback(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * The toolbar's navigation button is found by setting a temporary content description,
     * searching for views with that description, and then setting it to null. Returns null when no
     * navigation button exists.
     */
    private fun findNavigationIconView(): View? {
        val toolbar = binding.includedBinding.toolbar
        toolbar.navigationContentDescription = "navIcon"
        val textViews = ArrayList<View>()
        toolbar.findViewsWithText(
            textViews,
            toolbar.navigationContentDescription,
            View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        )
        toolbar.navigationContentDescription = null
        return textViews.firstOrNull()
    }

    /**
     * Unlike the other prompts, there is no watch-time threshold. Any spec plus a target schedules
     * the tooltip one second later.
     */
    private fun showProductCardPrompt(targetView: View?, videoId: String): Boolean {
        val onboardingSpec = viewModel.onboarding?.findPromptByType(PromptType.PRODUCT_CARD)
        if (targetView != null && onboardingSpec != null) {
            view?.delayOnLifecycle(delaySeconds = 1) {
                showProductCardTooltip(videoId, onboardingSpec, targetView)
            }
            return true
        }
        return false
    }

    private fun showProductCardTooltip(
        videoId: String,
        onboardingSpec: OnboardingPromptSpec,
        targetView: View
    ) {
        if (!isCurrentVideo(videoId)) {
            return
        }

        OnboardingPromptManager.showOnboardingTooltip(
            viewModel.onboarding,
            onboardingSpec,
            getBaseActivity(),
            targetView,
            videoId
        ) { tooltip ->
            configureTooltipAnchor(targetView, tooltip)
        }
    }

    /**
     * All three tooltip builders use the same anchor colour. This one also dismisses on touch and
     * uses its own offset; configureTooltip uses a different offset, and configureRightTooltip
     * places the tooltip to the right.
     */
    private fun configureTooltipAnchor(targetView: View, tooltip: WishTooltip) {
        tooltip
            .setAnchor(targetView.getThemeColor(R.color.anchor))
            .setDismissOnTouch(true)
            .setOffset(R.dimen.offset)
    }

    private fun configureTooltip(targetView: View, tooltip: WishTooltip) {
        tooltip
            .setAnchor(targetView.getThemeColor(R.color.anchor))
            .setOffset(R.dimen.media_story_viewer_fragment_offset)
    }

    private fun configureRightTooltip(targetView: View, tooltip: WishTooltip) {
        tooltip
            .setAnchor(targetView.getThemeColor(R.color.anchor))
            .setPosition(WishTooltip.Position.RIGHT)
    }

    private fun getFilterQuery(): String? {
        return getBaseActivity().shareUrl
    }

    /**
     * Sources are tried in a fixed priority: liked video ids, then saved product ids, then a share
     * URL, then a category feed. For example, 35 liked ids request only the first 20, with
     * isLikedVideos true only for the LIKED_CLIPS source. Later pages come from
     * onPageSelectedLogic.
     */
    private fun loadFeed() {
        getBaseActivity().showLoading()
        when {
            likedVideoIds.isNotEmpty() -> {
                viewModel.fetchVideosFeed(
                    videoIds = likedVideoIds.take(20),
                    isLikedVideos = shoppableSource == SolmeLiaSource.LIKED_CLIPS
                )
            }
            savedVideoIds.isNotEmpty() -> {
                viewModel.fetchVideosFeed(
                    productIds = savedVideoIds,
                    collectionId = getBaseActivity().collectionId
                )
            }
            getFilterQuery() != null -> {
                viewModel.fetchVideosFeed(
                    shareUrl = getFilterQuery()
                )
            }
            else -> {
                viewModel.fetchVideosFeed(
                    productCategory = categoryIdOrDefault,
                    collectionId = getBaseActivity().collectionId,
                    productIdsWatched = getBaseActivity().productIdsWatched,
                    videoCollectionIds = getBaseActivity().videoCollectionIds
                )
            }
        }
    }

    /**
     * Clears the map objects it was given only after a successful response. On error they are left
     * untouched.
     */
    private fun sendViewTracking(
        viewsMap: HashMap<String, Int>, watchTimeMap: HashMap<String, Long>
    ) {
        viewModel.submitVideoAnalytics(
            viewsMap,
            watchTimeMap,
            shoppableSource,
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    viewsMap.clear()
                    watchTimeMap.clear()
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                }
            }
        )
    }

    private val likedVideoIds
        get() = getBaseActivity().videoIds

    private val savedVideoIds
        get() = getBaseActivity().productIds

    /**
     * Sends only when getExtraInfo returns a non-null map; otherwise the event is dropped.
     */
    private fun trackEvent(analyticsEvent: TrackingEvent) {
        val wishVideo = videoPageAt
        val extraInfo = wishVideo?.spec.getExtraInfo(
            shoppableSource,
            sessionId,
            videoPageAt?.videoPlayer,
            categoryIdOrDefault,
            isVideoSoundOn = audioEnabled
        )
        if (extraInfo != null) {
            analyticsEvent.sendWithExtras(extraInfo)
        }
    }

    private val categoryIdOrDefault
        get() = categoryId ?: getBaseActivity().productCategoryId

    /**
     * Placeholder id used in events before any spec has been applied.
     */
    private val sessionId: String
        get() = mediaViewerSpec?.sessionId ?: "empty_session_id"

    /**
     * Needs both a spec and a category name. A blank name shows the spec's title, and a null name
     * leaves the title unchanged.
     */
    private fun updateTitle() {
        val media = mediaViewerSpec ?: return

        val newName = categoryName ?: return

        binding.includedBinding.title.text = if (newName.isBlank()) media.title else newName
    }

    /**
     * Updates both the icon and the current page's player. Other pages get the value when selected
     * or resumed.
     */
    private fun updateAudioButton() {
        val binding = binding.includedBinding

        if (audioEnabled) {
            binding.audioButton.setImageResource(R.drawable.media_story_viewer_fragment_image_resource)
        } else {
            binding.audioButton.setImageResource(R.drawable.media_story_viewer_fragment_image_resource_2)
        }

        videoPageAt?.setPlayerAudio(audioEnabled)
    }

    /**
     * The spec is stored before setupFeed runs. A first load, meaning the adapter holds no specs,
     * builds everything and returns. Later calls only append: with 10 specs loaded and 5 new,
     * items 10 to 14 are inserted.
     */
    fun applySpec(spec: MediaViewerSpec) {
        val binding = binding
        val size = feedAdapter.getMediaSpecs().size
        mediaViewerSpec = spec
        if (size == 0) {
            setupFeed()
            if (spec.mediaSpecList.firstOrNull()?.mediaType == MediaViewerSpec.MediaViewType.SHOWROOM) {
                showSwipeAnimationIfNeeded()
            }
            val cartAnimationSpec = spec.cartAnimationSpec
            if (cartAnimationSpec != null) {
                cartAnimationSpec.productIconXDelta = getDestinationOffset()
                binding.addToCartView.setup(cartAnimationSpec)
            }
            updateTitle()
            TrackingEvent.IMPRESSION_SHOWROOM_VIDEO_FEED_START.sendWithExtras(
                mapOf(
                    "session_id" to sessionId,
                    "source" to shoppableSource.toString()
                )
            )
            // A non-zero activity position wins over pendingPosition. pendingPosition is cleared
            // either way so it cannot apply to a later load.
            if (getBaseActivity().position != 0) {
                feedAdapter.setInitialPosition(getBaseActivity().position)
                binding.carouselPager.setCurrentItem(getBaseActivity().position, false)
            } else {
                val position = pendingPosition
                if (position != null) {
                    feedAdapter.setInitialPosition(position)
                    binding.carouselPager.setCurrentItem(position, false)
                }
            }
            pendingPosition = null
            val exploreFeedSpec = spec.exploreFeedSpec
            if (exploreFeedSpec != null) {
                addExploreFeed(exploreFeedSpec)
                setupCategorySelectorButton()
            } else {
                binding.includedBinding.exploreButton.setGone()
            }
            val productId = spec.mediaSpecList.firstOrNull()?.productsList?.firstOrNull()?.productId
            if (productId != null) {
                viewModel.selectProduct(productId)
            }
            val pelvaDorSpec = spec.pelvaDorSpec
            if (pelvaDorSpec != null) {
                addPelvaDor(pelvaDorSpec)
                // With the PelvaDor page there are up to three outer pages, and a limit of 2 keeps
                // all of them created from any position.
                binding.viewPager.offscreenPageLimit = 2
            }
            // A true audioEnabled becomes the spec's default, while a false one stays false. On
            // first load audioEnabled is still its initial true, so the default applies.
            if (mediaViewerSpec?.shouldAllowAudio == true) {
                if (audioEnabled) {
                    audioEnabled = mediaViewerSpec?.defaultAudioSoundOn == true
                }
                updateAudioButton()
                binding.includedBinding.audioButton.setVisible()
                binding.includedBinding.audioButton.setOnClickListener { toggleAudio() }
            }
            // The outer transformer is installed only when there is more than the VIDEOS page.
            if (pageTypes.size > 1) {
                binding.viewPager.setPageTransformer(false, MediaPageTransformer(), 0)
            }
            // Confirm animates the carousel one page on over 650 ms. The scroll-state callback
            // then removes the selector page once idle. Cancel keeps selector mode.
            feedAdapter.setCategorySelectorCallback(object : CategorySelectorOnboardingView.ActionListener {
                override fun onConfirm() {
                    val viewPager = binding.carouselPager
                    viewPager.animateViewPager2To(viewPager.currentItem + 1, 650L)
                }

                override fun onCancel() {
                    updateCategorySelectorVisibility(true)
                }
            })
            return
        }
        // Appends to the adapter's spec list and notifies only the new range, so existing pages
        // stay bound.
        feedAdapter.getMediaSpecs().addAll(spec.mediaSpecList)
        feedAdapter.notifyItemRangeInserted(size, spec.mediaSpecList.size)
    }

    private fun setupCategorySelectorButton() {
        updateTitle()
        val binding = binding.includedBinding
        binding.exploreButton.setVisible()
        binding.exploreButton.setOnClickListener { onCategoryButtonClicked(it) }
    }

    /**
     * Falls back to OTHER when the activity returns no source.
     */
    private val shoppableSource: SolmeLiaSource
        get() = getBaseActivity()?.getVideoSource() ?: SolmeLiaSource.OTHER

    /**
     * The hint starts five seconds later only if the carousel is still on the same position.
     */
    private fun scheduleScrollAnimation(position: Int) =
        binding.carouselPager.delayOnLifecycle(delaySeconds = 5) {
            scrollIfCurrentPosition(position)
        }

    /**
     * True only when the carousel is idle, the swipe overlay is gone and the given id is the
     * current page's video.
     */
    private fun isCurrentVideo(videoId: String) = binding.carouselPager.scrollState == ViewPager2.SCROLL_STATE_IDLE &&
        !swipeAnimationActive &&
        videoId == feedAdapter.getVideoId(videoPageAt)

    /**
     * Animates 0 to -6 over 1500 ms, then repeats once from 0, and onAnimationRepeat flips
     * direction between the runs.
     */
    private fun configureScrollAnimator() {
        scrollAnimator.removeAllUpdateListeners()
        scrollAnimator.removeAllListeners()
        scrollAnimator.setIntValues(0, NON_OBTRUSIVE_SWIPE_MAX_SCROLL_AMOUNT)
        scrollAnimator.duration = NON_OBTRUSIVE_SWIPE_ANIMATION_DURATION_MS
        scrollAnimator.repeatCount = 1
        scrollAnimator.repeatMode = ValueAnimator.RESTART
    }

    /**
     * Waits one second on the cart view's lifecycle before playing the add-to-cart animation.
     */
    fun onProductAddedToCart(wishProduct: WishProduct) {
        val addToCartAnimation = binding.addToCartView
        addToCartAnimation.delayOnLifecycle(delayMillis = 1000L) {
            binding.addToCartView.animate(wishProduct)
        }
    }

    /**
     * With direction 1 the first run drags by negative amounts, toward the next page. After the
     * repeat flips the sign, the second run drags back by the same values, so the peek roughly
     * cancels out. The next page's video is paused while it is dragged into view.
     */
    private fun startScrollAnimation(viewPager: ViewPager2, autoSwipePosition: Int) {
        if (scrollAnimator.isRunning) return
        if (autoScrollDisabled) return

        scrollAnimator.removeAllUpdateListeners()
        scrollAnimator.removeAllListeners()
        scrollAnimator.addUpdateListener { animation ->
            val targetScrollAmount = scrollDirection * (animation.animatedValue as Int)
            if (!viewPager.isFakeDragging) {
                viewPager.beginFakeDrag()
            }
            val page = feedAdapter.getBoundViews()[autoSwipePosition + 1]
            page?.pause(false)
            viewPager.fakeDragBy(targetScrollAmount.toFloat())
        }
        scrollAnimator.addListener(object : AnimatorListenerAdapter() {
            // The next page resumes and the drag ends. Unless auto-scroll was disabled meanwhile,
            // the hint repeats two seconds later if the user is still on the same page.
            override fun onAnimationEnd(animation: Animator) {
                feedAdapter.getBoundViews()[autoSwipePosition + 1]?.play(true)
                viewPager.endFakeDrag()
                if (autoScrollDisabled) {
                    return
                }
                viewPager.delayOnLifecycle(delaySeconds = 2) {
                    scrollIfCurrentPosition(autoSwipePosition)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
                scrollDirection *= -1
            }

            override fun onAnimationStart(animation: Animator) {
                scrollDirection = 1
            }
        })
        scrollAnimator.start()
    }

    /**
     * Ignores stale schedules where the user has moved on, and positions beyond the loaded specs.
     */
    private fun scrollIfCurrentPosition(position: Int) {
        val currentPosition = binding.carouselPager.currentItem
        if (position != currentPosition) {
            return
        }
        if (feedAdapter.getMediaSpecs().size > currentPosition) {
            startScrollAnimation(binding.carouselPager, position)
        }
    }

    fun disableAutoScroll() {
        autoScrollDisabled = true
    }

    /**
     * In paging, a fetch starts when the position is within nextFeedLoadCount of the end. With 30
     * specs and a count of 5, that is position 25 or later. It never starts while a load is
     * running or after feedEnded.
     */
    private fun onPageSelectedLogic(position: Int) {
        val binding = binding

        val spec = mediaViewerSpec

        if (spec != null) {
            if (shoppableSource == SolmeLiaSource.LIKED_CLIPS) {
                if (position >= feedAdapter.getMediaSpecs().size - spec.nextFeedLoadCount &&
                    !viewModel.isLoading() &&
                    !spec.feedEnded
                ) {
                    viewModel.fetchVideosFeed(
                        nextOffset = spec.nextOffset,
                        sessionId = sessionId,
                        isLikedVideos = true
                    )
                }
            } else if ((spec.isFirstFeedLoad || position >= feedAdapter.getMediaSpecs().size - spec.nextFeedLoadCount) &&
                !spec.feedEnded &&
                !viewModel.isLoading()
            ) {
                viewModel.fetchVideosFeed(
                    nextOffset = spec.nextOffset,
                    sessionId = sessionId,
                    productCategory = categoryIdOrDefault,
                    collectionId = getBaseActivity().collectionId,
                    productIdsWatched = getBaseActivity().productIdsWatched.toMutableList().apply {
                        addAll(
                            feedAdapter.getMediaSpecs()
                                .filter { it.productsList.isNotEmpty() }
                                .map { it.productsList.first().productId }
                                .toHashSet()
                        )
                    }
                )
            }
        }

        // Leaving page 0 while the swipe overlay is visible hides it, cancels the Lottie
        // animation, marks the spec, and logs it as a swipe.
        if (spec != null && !spec.hasShownSwipeAnimation && position != 0 &&
            binding.animationView.visibility == View.VISIBLE
        ) {
            swipeAnimationActive = false
            binding.animationView.setGone()
            binding.animationView.cancelAnimation()
            spec.hasShownSwipeAnimation = true

            binding.badgeText.setGone()
            binding.overlayView.setGone()

            trackEvent(TrackingEvent.CLICK_SHOWROOM_SWIPE_ANIMATION)
        }

        // The hint is scheduled only on the page the spec names for it.
        if (spec != null && spec.nonObtrusiveSwipePromptLocation == position &&
            !autoScrollDisabled
        ) {
            scheduleScrollAnimation(position)
        }

        // Selects the first product of the page now current, which matches position inside
        // onPageSelected.
        val productId = videoPageAt?.spec?.productsList?.firstOrNull()?.productId
        if (productId != null) {
            viewModel.selectProduct(productId)
        }
    }

    /**
     * Returns the cart destination's x offset from the screen's right edge. A cart at x 900 on a
     * 1080-px screen gives -180. Returns null when there is no bottom nav fragment or no location.
     * The returned array is changed in place.
     */
    private fun getDestinationOffset(dest: BottomNavDestination = BottomNavDestination.CART): Int? {
        val location = getBaseActivity().bottomNavFragment?.getDestLocation(dest)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        if (location != null) {
            location[0] -= screenWidth
        }
        return location?.get(0)
    }

    private fun onLottieFailure(e: Throwable) {
        CrashReporter.recordException(e)
    }

    /**
     * The event is chosen from the new state, so turning sound on logs an unmute.
     */
    private fun toggleAudio() {
        audioEnabled = !audioEnabled
        updateAudioButton()

        if (audioEnabled) {
            trackEvent(TrackingEvent.CLICK_VIDEO_UNMUTE)
        } else {
            trackEvent(TrackingEvent.CLICK_VIDEO_MUTE)
        }
    }

    /**
     * Shows the swipe prompt only near the start, at carousel index 0 or 1, with the selector
     * hidden and a SWIPE_ANIMATION prompt available.
     */
    private fun showSwipeAnimationIfNeeded() {
        if (categoryIndex > 1 || categorySelectorShowing) {
            return
        }

        val swipeSpec = viewModel.onboarding?.findPromptByType(PromptType.SWIPE_ANIMATION) ?: return
        showSwipeAnimation(swipeSpec)
    }

    /**
     * Selector mode hides the toolbar at once and turns off swiping on both pagers. Leaving it
     * fades the toolbar back over 400 ms, turns swiping on again and may show the swipe prompt.
     */
    private fun updateCategorySelectorVisibility(isShowingCategorySelector: Boolean) {
        val binding = binding
        if (isShowingCategorySelector) {
            binding.includedBinding.toolbar.visibility = View.GONE
        } else {
            binding.includedBinding.toolbar.fadeIn(400L)
        }
        binding.carouselPager.isUserInputEnabled = !isShowingCategorySelector
        binding.viewPager.swipeEnabled = !isShowingCategorySelector
        categorySelectorShowing = isShowingCategorySelector
        if (!isShowingCategorySelector) {
            showSwipeAnimationIfNeeded()
        }
    }

    private fun onCategoryButtonClicked(view: View) {
        togglePage()
    }

    /**
     * Moves between pages 0 and 1 over 500 ms. With [EXPLORE, VIDEOS, RELATED], VIDEOS goes to
     * EXPLORE, and both EXPLORE and RELATED go to VIDEOS.
     */
    private fun togglePage() {
        val viewPager = binding.viewPager
        viewPager.animateViewPagerTo(if (viewPager.currentItem == 1) 0 else 1, 500L)
    }
}
