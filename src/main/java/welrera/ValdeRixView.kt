/*
 * Runs a timed wheel-spin deal game inside a filtered product feed. bind stores the tab,
 * navigator, store and feed data, then shows info cached in the store or calls initialize; later
 * info from the view model, the fetch service or the spin service all goes through setInfo.
 * setInfo copies the info into the store and derives an AccessState, which swaps layouts after
 * resetBackground hides every section. Tutorial clicks step through TutorialState, and FINISHED
 * starts the game through the fetch service. Requests in serviceRequests are cancelled on detach
 * and in destroy2.
 */
package welrera

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProviders
import app.api.request.ServiceRegistry
import app.binding.ValdeRixViewBinding
import app.device.LoginPreferences
import app.device.TimeParts
import app.feed.events.ProductItemHandler
import app.feed.items.FeedItem
import app.feed.state.FilteredFeedViewState
import app.image2.ImagePrefetcher
import app.livedata.LazyViewModelFactory
import app.carousel3.FeedProductBinder
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setInvisible
import app.text2.setVisible
import app.text2.setVisibleAll
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import countdown.CountdownListener
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.valderix.ValdeRixHelpDialogFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.FetchValdeRixInfoService
import com.dorrenia.wish.api.service.standalone.SpinValdeRixService
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedDataSource
import feed.state2.FilteredFeedViewModel
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import spans.Recyclable
import status.StatusManager
import java.util.Date

class ValdeRixView : UniversalFeedView<FeedItem, FilteredFeedViewState, FilteredFeedViewModel>, Recyclable {
    private lateinit var tab: WishFilter
    private lateinit var tabSelector: TabFilterNavigator
    private lateinit var delegate: WelreRaStore
    private lateinit var feedData: FeedData
    private var valdeRixParameter: WelreRaParameter? = null
    private var valdeRixInfo: WishValdeRixInfo? = null
    private var accessState: AccessState? = null
    /**
     * Multiplier picked by the last spin, or taken from the server's result; 0 means no spin is
     * held, and several checks read it that way.
     */
    private var spinResult: Long = 0
    /**
     * True from startSpin until one second after the wheel animation ends.
     */
    private var spinning = false
    /**
     * True only while a spin request is waiting for its reply; startSpin and showPendingSpin do
     * nothing while it is set.
     */
    private var loadingInfo = false
    private var tutorialState: TutorialState

    /**
     * Hands out the fetch and spin services; every request made through it is cancelled together
     * by cancelAll.
     */
    private var serviceRequests = ServiceRegistry()

    private var viewBinding: ValdeRixViewBinding
    private val bindingHolder: FeedLayoutViews
    /**
     * Created on first read because createViewModel needs the base activity and the tab, which
     * only exist after bind.
     */
    private val viewModelLazy: Lazy<WelreRaViewModel> = lazy { createViewModel() }
    override val viewModel: WelreRaViewModel get() = viewModelLazy.value
    /**
     * Also created lazily, since the adapter's renderers read feedData and tabSelector set in
     * bind.
     */
    private val itemAdapterLazy: Lazy<UniversalFeedAdapter> = lazy { createItemAdapter() }
    override val itemAdapter: UniversalFeedAdapter get() = itemAdapterLazy.value

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        viewBinding = ValdeRixViewBinding.inflate(this.getLayoutInflater(), this, false)
        tutorialState = TutorialState.INITIAL_SCREEN
        // Wraps the inflated recycler, container and root; returned through the binding override.
        bindingHolder = FeedLayoutViews(viewBinding.recycler, viewBinding.container, viewBinding.root)
    }

    fun bind(tab: WishFilter, tabSelector: TabFilterNavigator, delegate: WelreRaStore, feedData: FeedData?, welreRaParameter: WelreRaParameter?) {
        this.tab = tab
        this.tabSelector = tabSelector
        this.delegate = delegate
        // The default feed data reads feedId, which reads tab, so tab must already be assigned
        // above.
        this.feedData = feedData ?: createDefaultFeedData()
        this.valdeRixParameter = welreRaParameter
        // Every lateinit field is set before the inherited initialize and before the view model is
        // first read below.
        super.initialize()
        setupViews()
        // No observer is registered when the view has no base activity, so view model updates are
        // then never shown.
        findBaseActivity(this)?.let { activity ->
            viewModel.valdeRixInfo.observe(activity, ::onInitialInfoReloaded)
        }
        // Info already held by the store is shown at once without a new load.
        val initialInfo = this.delegate.valdeRixInfo
        if (initialInfo != null) {
            applyInfo(initialInfo)
        } else {
            initialize()
        }
    }

    private fun onInitialInfoReloaded(info: WishValdeRixInfo?) {
        // A null reload is treated as a failed load rather than as an empty game.
        if (info == null) {
            markLoadingErrored()
            return
        }
        applyInfo(info)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending service calls when the view leaves the window; destroy2 does the same.
        serviceRequests.cancelAll()
    }

    override fun isPullToRefreshEnabled(): Boolean {
        return false
    }

    override fun destroy2() {
        super.destroy2()
        serviceRequests.cancelAll()
    }

    // Product detail pages opened while a deal is still running get its countdown and coupon.
    private fun putValdeRixExtras(intent: Intent) {
        // The target date is null until the timer is set up; with a target 30 seconds ahead the
        // extras are added, with one already passed they are not.
        val targetDate = viewBinding.timer.getTargetDate()
        if (targetDate != null && !TimeParts.timeUntil(targetDate).isZero()) {
            ProductDetailsActivity.putValdeRixExtras(intent, targetDate, valdeRixInfo?.getCouponCode(), valdeRixInfo?.getDiscountPercentString())
        }
    }

    private fun setupViews() {
        setBackgroundResource(R.color.valde_rix_view_background_resource)
        viewBinding.productImage.setOnClickListener(OnClickListener { onHelpClick(it) })
        viewBinding.closeButton.setOnClickListener(OnClickListener { onCloseClick(it) })
        viewBinding.actionLayout.setOnClickListener(OnClickListener { onSpinClick(it) })
        // Scales the timer's text to 0.4 of its normal size.
        viewBinding.timer.setTextScale(0.4f)
        viewBinding.iconImage.setImageResource(R.drawable.image_resource)
        // The rating text acts as the tutorial's next button and the review count text acts as its
        // dismiss button.
        viewBinding.ratingText.setOnClickListener(OnClickListener { onNextTutorialClick(it) })
        viewBinding.reviewCountText.setOnClickListener(OnClickListener { onDismissTutorialClick(it) })
        resetBackground()
    }

    private fun onHelpClick(view: View) {
        showTutorialHelp()
    }

    private fun onCloseClick(view: View) {
        StatusManager.getInstance().onValdeRixStarted()
        // Players who have seen the tutorial go straight to FINISHED, which loads the game;
        // otherwise openTutorial may show nothing if no spin is held.
        if (valdeRixInfo?.getSeenTutorial() == true) {
            setTutorialState(TutorialState.FINISHED)
        } else {
            openTutorial()
        }
    }

    private fun onSpinClick(view: View) {
        startSpin()
    }

    private fun onNextTutorialClick(view: View) {
        // Moves INITIAL_SCREEN to SECOND_SCREEN and then to FINISHED; clicks after that are
        // ignored.
        when (tutorialState) {
            TutorialState.INITIAL_SCREEN -> setTutorialState(TutorialState.SECOND_SCREEN)
            TutorialState.SECOND_SCREEN -> setTutorialState(TutorialState.FINISHED)
            else -> {}
        }
    }

    private fun onDismissTutorialClick(view: View) {
        setTutorialState(TutorialState.FINISHED)
    }

    private fun createItemAdapter(): UniversalFeedAdapter {
        val adapter = UniversalFeedAdapter()
        // Both product handlers add the deal's countdown and coupon to detail intents through
        // putValdeRixExtras.
        adapter.setAllRenderers(feedData, tabSelector, ImagePrefetcher(), productInteractionHandler, productInteractionHandlerV2 = productInteractionHandlerV2)
        return adapter
    }

    private fun applyInfo(info: WishValdeRixInfo) {
        setInfo(info)
        // Lets the feed show its content even when it has no items, then drops the loader.
        shouldShowContentWhenEmpty = true
        hideLoader()
    }

    private fun createViewModel(): WelreRaViewModel {
        val activity = this.getBaseActivity()
        val feedId = feedId
        // The view model is scoped to the base activity; the factory lambda runs only when no
        // instance exists yet.
        val provider = ViewModelProviders.of(activity, LazyViewModelFactory { createFeedViewModel() })
        // Keyed by the tab's filter id, so each tab keeps its own view model.
        return if (feedId != null) provider.get(feedId, WelreRaViewModel::class.java) else provider.get(WelreRaViewModel::class.java)
    }

    private fun createFeedViewModel(): WelreRaViewModel {
        // Reading feedViewModelDelegate builds a data source from the grid span count, feed id and
        // the adapter's renderer keys, creating the adapter if needed.
        return WelreRaViewModel(feedViewModelDelegate, tab)
    }

    private fun createDefaultFeedData(): FeedData {
        return FeedData(FeedTileLogger.FeedType.FILTERED_FEED.toString(), feedId, null, FeedModule.OLD_HOMEPAGE_FEED, null)
    }

    private val feedId: String
        get() = tab.filterId

    private val feedViewModelDelegate: FeedViewModelDelegate<FilteredFeedViewState>
        get() {
            // A new delegate and data source are built on every read of this property.
            return FeedViewModelDelegate(FilteredFeedDataSource(gridSpanCount, feedId, itemAdapter.rendererKeys))
        }

    private val productInteractionHandler: ProductItemHandler
        get() = object : ProductItemHandler(feedData) {
            override fun createProductIntent(context: Context, product: WishProduct, lastFetchedUrl: String?): Intent {
                val intent = super.createProductIntent(context, product, lastFetchedUrl)
                putValdeRixExtras(intent)
                return intent
            }
        }

    private val productInteractionHandlerV2: FeedProductBinder
        get() = object : FeedProductBinder(feedData) {
            override fun newProductDetailsIntent(context: Context, productId: String, loggerData: FeedTileLoggerData): Intent {
                val intent = super.newProductDetailsIntent(context, productId, loggerData)
                putValdeRixExtras(intent)
                return intent
            }
        }

    private fun setInfo(info: WishValdeRixInfo?) {
        valdeRixInfo = info
        // Stored in the store as well, so a later bind can show it without a fresh load; a null
        // info leaves the access state unchanged.
        delegate.valdeRixInfo = info
        updateStateFromInfo()
    }

    private fun updateStateFromInfo() {
        val info = valdeRixInfo ?: return
        // Play time of 600 and 200 elapsed gives PLAYING with 3 + 600 - 200 = 403 seconds on the
        // countdown; once elapsed reaches play time the played-today flag decides between blocked
        // and granted.
        if (info.getTimeElapsed() < info.getPlayTime()) {
            applyAccessState(AccessState.PLAYING, 3 + info.getPlayTime() - info.getTimeElapsed())
        } else if (info.hasPlayedToday()) {
            applyAccessState(AccessState.ACCESS_BLOCKED)
        } else {
            applyAccessState(AccessState.ACCESS_GRANTED)
        }
    }

    private fun isWithinWaitWindow(info: WishValdeRixInfo): Boolean {
        val waitTime = info.getWaitTime()
        val spinTimeElapsed = info.getSpinTimeElapsed()
        // With a wait time of 60, a spin elapsed of 0 or 60 is outside the window and 30 is
        // inside.
        return 1 <= spinTimeElapsed && spinTimeElapsed < waitTime
    }

    private fun setTutorialState(state: TutorialState) {
        tutorialState = state
        updateTutorialUi()
    }

    private fun updateTutorialUi() {
        // Every tutorial screen starts from all sections hidden, then shows only its own layouts
        // over the tutorial background.
        resetBackground()
        viewBinding.optionsLayout.setInvisible()
        viewBinding.firstTutorialLayout.setInvisible()
        viewBinding.secondTutorialLayout.setGone()
        setBackgroundResource(R.color.valde_rix_view_background_resource_2)
        when (tutorialState) {
            TutorialState.INITIAL_SCREEN -> {
                setVisibleAll(viewBinding.bottomLayout, viewBinding.optionsLayout, viewBinding.firstTutorialLayout)
                viewBinding.actionSubtext.setText(R.string.valde_rix_view_text)
                // Shows a countdown of 601 seconds at minute granularity and pauses it at once, so
                // it stands still as an example.
                viewBinding.timer.setup(Date(System.currentTimeMillis() + (601 * 1000)), null, TimeParts.Granularity.MINUTE)
                viewBinding.timer.pause()
                viewBinding.titleText.setText(R.string.valde_rix_view_text)
            }
            TutorialState.SECOND_SCREEN -> {
                setVisibleAll(viewBinding.bottomLayout, viewBinding.secondTutorialLayout)
                viewBinding.actionSubtext.setText(R.string.valde_rix_view_text_2)
            }
            TutorialState.FINISHED -> {
                // Finishing the tutorial logs the start event and requests the game, sending the
                // current spinResult.
                EventLogger.TrackingEvent.CLICK_DEAL_DASH_START.send()
                loadValdeRixInfo()
                viewBinding.bottomLayout.setGone()
            }
        }
    }

    private fun notifyCompletionTime(endTimeMillis: Long) {
        // The store receives the game's end time in epoch milliseconds.
        delegate.setCompletionTime(endTimeMillis)
    }

    private fun onValdeRixInfoLoaded(info: WishValdeRixInfo?) {
        setInfo(info)
    }

    private fun onValdeRixLoadFailed(error: String?) {
        val message = this.getStringRes(R.string.valde_rix_view_message)
        // The message is shown both in the view's error state and through the base activity, if
        // one is found.
        setErrorMessage(message, true)
        markLoadingErrored()
        findBaseActivity(this)?.let { it.showErrorMessage(message) }
        // Any info held before the failure still decides the access state.
        updateStateFromInfo()
    }

    private fun applyAccessState(state: AccessState, playTime: Long = 0) {
        // Sections are cleared only on a real state change; the view model is told the state on
        // every call.
        if (accessState != state) {
            resetBackground()
        }
        accessState = state
        viewModel.setPlaybackState(state)
        when (accessState) {
            AccessState.ACCESS_GRANTED -> {
                // A spin already made (or still inside its wait window) is shown instead of a fresh wheel.
                if (valdeRixInfo?.let { isWithinWaitWindow(it) } == true || spinResult > 0) {
                    showPendingSpin()
                } else {
                    showStartState()
                }
            }
            AccessState.ACCESS_BLOCKED -> showBlockedState()
            // playTime is read only in this branch; the other states ignore it.
            AccessState.PLAYING -> startPlaying(playTime)
            null -> {}
        }
    }

    private fun startPlaying(playTime: Long) {
        EventLogger.TrackingEvent.IMPRESSION_DEAL_DASH_FEED.send()
        // playTime is in seconds: 403 gives an end time of now plus 403000 milliseconds.
        var endTime = Date(System.currentTimeMillis() + (playTime * 1000))
        resetBackground()
        viewBinding.recycler.setVisible()
        viewBinding.optionsLayout.setVisible()
        viewBinding.timer.setup(endTime, object : CountdownListener {
            override fun onCount(timeLeftMillis: Long) {
                // Runs on every tick under 180000 milliseconds, so the last-minute look is
                // reapplied each tick until the countdown ends.
                if (timeLeftMillis < 3 * 60 * 1000) {
                    showLastMinuteState()
                }
            }

            override fun onCountdownComplete() {
                // When the countdown ends the player is blocked until the info says otherwise.
                applyAccessState(AccessState.ACCESS_BLOCKED)
            }
        })
        viewBinding.timer.start()
        viewBinding.titleText.setText(R.string.valde_rix_view_text)
        // The store gets the end time before the feed refresh is requested.
        notifyCompletionTime(endTime.getTime())
        refreshIfReady()
    }

    private fun showStartState() {
        EventLogger.TrackingEvent.IMPRESSION_DEAL_DASH_START.send()
        spinning = false
        // Clears any held multiplier, so a new spin is needed before the tutorial can reopen.
        spinResult = 0
        // Layout changes are posted to run later on the view's thread, after the current state
        // change finishes.
        post { applyStartLayout() }
    }

    private fun applyStartLayout() {
        setBackgroundResource(R.drawable.valde_rix_view_background_resource)
        viewBinding.footerLayout.setVisible()
        viewBinding.badgeImage.setImageResource(R.drawable.image_resource)
        viewBinding.thumbnailImage.setImageResource(R.drawable.valde_rix_view_image_resource)
    }

    private fun showLastMinuteState() {
        viewBinding.optionsLayout.setBackgroundResource(R.color.valde_rix_view_background_resource_3)
        viewBinding.titleText.setText(R.string.valde_rix_view_text_3)
    }

    private fun showTutorialHelp() {
        EventLogger.TrackingEvent.CLICK_DEAL_DASH_TUTORIAL.send()
        findBaseActivity(this)?.let { it.showDialogFragment(ValdeRixHelpDialogFragment()) }
    }

    private fun openTutorial() {
        // The tutorial reopens only when play is granted and a spin result is held.
        if (accessState == AccessState.ACCESS_GRANTED && spinResult > 0) {
            setTutorialState(TutorialState.INITIAL_SCREEN)
        }
    }

    private fun resetBackground() {
        setBackgroundResource(R.color.background_resource)
        // Hides the five sections that the state layouts show again as needed.
        setGoneAll(viewBinding.footerLayout, viewBinding.overlayLayout, viewBinding.optionsLayout, viewBinding.bottomLayout, viewBinding.recycler)
    }

    @Synchronized
    private fun startSpin() {
        // The method is synchronized on the view; repeated taps during a spin, during a pending
        // request or outside ACCESS_GRANTED are dropped.
        if (spinning || loadingInfo || accessState != AccessState.ACCESS_GRANTED) {
            return
        }
        EventLogger.TrackingEvent.CLICK_DEAL_DASH_SPIN.send()
        val degrees = WelreRaViewModel.pickRandomAngle()
        // The multiplier is fixed before the animation starts, and the request goes out now, so
        // server reply and animation run side by side.
        spinResult = WelreRaViewModel.getMultiplierForAngle(degrees)
        spinning = true
        requestSpinResult()
        // Ten full turns before stopping at the chosen angle.
        val spin = RotateAnimation(0f, (360 * 10 + degrees).toFloat(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The wheel turns about its own centre, keeps its final angle after the animation, and
        // slows down over five seconds.
        spin.setFillAfter(true)
        spin.setInterpolator(DecelerateInterpolator())
        spin.setDuration(5000)
        spin.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // One second after the wheel stops, a held multiplier shows the result screen; a
                // failed request has reset it to 0, so the start screen returns.
                this@ValdeRixView.postDelayed({
                    spinning = false
                    if (spinResult > 0) showPendingSpin() else showStartState()
                }, 1000)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        viewBinding.badgeImage.startAnimation(spin)
        EventLogger.TrackingEvent.IMPRESSION_BB_SPINNING_WHEEL.send()
    }

    private fun showPendingSpin() {
        // Returns early during a spin or a pending request; the delayed handler after the
        // animation calls it again once spinning is false.
        if (spinning || loadingInfo) {
            return
        }
        resetBackground()
        var pending = if (valdeRixInfo != null) valdeRixInfo!!.getSpinResult() else 0L
        // The server's spin result replaces the local one only when it is positive and the player
        // has not played today.
        if (pending > 0 && valdeRixInfo != null && !valdeRixInfo!!.hasPlayedToday()) {
            spinResult = pending
        }
        post { applyPendingSpinLayout() }
    }

    private fun applyPendingSpinLayout() {
        setBackgroundResource(R.color.valde_rix_view_background_resource)
        // The held multiplier is formatted into both the overlay subtitle and the bottom text.
        viewBinding.overlaySubtitle.setText(getFormattedString(R.string.valde_rix_view_text_4, spinResult))
        viewBinding.bottomText.setText(getFormattedString(R.string.valde_rix_view_text_5, spinResult))
        viewBinding.overlayImage.setImageResource(R.drawable.valde_rix_view_image_resource_2)
        viewBinding.overlayLayout.setVisible()
    }

    private fun showBlockedState() {
        EventLogger.TrackingEvent.IMPRESSION_DEAL_DASH_WAIT.send()
        post { applyWaitLayout() }
    }

    private fun applyWaitLayout() {
        setBackgroundResource(R.drawable.valde_rix_view_background_resource)
        viewBinding.footerLayout.setVisible()
        viewBinding.badgeImage.setImageResource(R.drawable.valde_rix_view_image_resource_3)
        viewBinding.thumbnailImage.setImageResource(R.drawable.valde_rix_view_image_resource_4)
        // The action text takes the theme colour for the blocked look.
        viewBinding.actionLayout.setTextColor(this.getThemeColor(R.color.valde_rix_view_text_color))
        viewBinding.contentBinding.messageText.setText(R.string.valde_rix_view_text_6)
    }

    override val binding: FeedLayoutViews
        get() = bindingHolder

    private fun loadValdeRixInfo() {
        resetBackground()
        showLoader()
        // Starts the game with the held multiplier as an int and a fixed value of 10 * 60; the
        // reply goes to onValdeRixInfoLoaded or onValdeRixLoadFailed.
        serviceRequests.getService(FetchValdeRixInfoService::class.java).startValdeRix(spinResult.toInt(), 10 * 60, { info -> onValdeRixInfoLoaded(info) }, { err -> onValdeRixLoadFailed(err) })
    }

    private fun requestSpinResult() {
        loadingInfo = true
        // The preference flag is set as soon as a spin is requested, whatever the reply.
        LoginPreferences.setBoolean("hasSeenBBAnimation", true)
        val service = serviceRequests.getService(SpinValdeRixService::class.java)
        service.spinValdeRix(valdeRixParameter, spinResult.toInt(), object : SpinValdeRixService.ValdeRixInfoSuccessCallback {
            override fun onSuccess(valdeRixInfo: WishValdeRixInfo) {
                loadingInfo = false
                // The flag is cleared before setInfo, so the showPendingSpin reached through the
                // access state is not blocked by it.
                setInfo(valdeRixInfo)
            }
        }) { err -> onSpinRequestFailed(err) }
    }

    private fun onSpinRequestFailed(err: String?) {
        loadingInfo = false
        // Clearing the multiplier makes the post-animation handler show the start screen instead
        // of a result.
        spinResult = 0
        findBaseActivity(this)?.let { it.showErrorMessage(this.getStringRes(R.string.valde_rix_view_message)) }
        // If the wheel has already stopped, the granted state is reapplied here; otherwise the
        // animation end handler does it.
        if (!spinning) {
            applyAccessState(AccessState.ACCESS_GRANTED)
        }
    }

    override fun resume() {
        // Only a timer that has been set up is restarted when the view resumes; pause mirrors
        // this.
        viewBinding.timer.takeIf { it.getTargetDate() != null }?.start()
    }

    override fun pause() {
        viewBinding.timer.takeIf { it.getTargetDate() != null }?.pause()
    }

    /**
     * Derived in updateStateFromInfo: PLAYING while time remains, ACCESS_BLOCKED after today's
     * play, ACCESS_GRANTED otherwise.
     */
    enum class AccessState {
        ACCESS_BLOCKED,
        ACCESS_GRANTED,
        PLAYING
    }

    /**
     * Steps through two tutorial screens; FINISHED triggers the game load each time it is set.
     */
    enum class TutorialState {
        INITIAL_SCREEN,
        SECOND_SCREEN,
        FINISHED
    }
}
