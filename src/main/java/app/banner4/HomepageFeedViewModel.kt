/*
 * Acts as the homepage feed's ViewModel: refresh, resume, item checks and destroy go straight to
 * the delegate, while each state it emits on liveState is split into five LiveData streams
 * (header, nav strip, title, banner, referral), each taken from the state's extraInfo. The public
 * state stream runs every emission through a check that may write a one-time animation flag to
 * LoginPreferences. The banner stream is also written by applyProgressUpdates, which picks
 * progress variations from the latest state. Offers are recorded on the IO dispatcher, and pdpInfo
 * joins the name from setFeedName with the delegate's current items.
 */
package app.banner4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpSource
import app.rennerel.Callback
import app.cards2.StickyToasterSpec
import app.device.LoginPreferences
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.buoi.referral.ReferralHomeSpec
import crashreporting.CrashReporter
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomepageFeedViewModel(private val delegate: FeedViewModelDelegate<HomepageFeedViewState>) : ViewModel(), GarrofenPdpSource, FeedController<HomepageFeedViewState> {
    /**
     * Set once markBbAnimationSeen has written its preference, so that write happens at most once
     * per ViewModel instance.
     */
    private var hasSeenBbAnimation = false
    /**
     * LiveData.map is lazy, so applyStateChange and its preference write run only while something
     * observes state.
     */
    override val state: LiveData<HomepageFeedViewState> = delegate.liveState.map(this::applyStateChange)
    private val _header: MediatorLiveData<StickyToasterSpec?> = MediatorLiveData<StickyToasterSpec?>()
    val header: LiveData<StickyToasterSpec?> get() = _header
    private val _navFeedStrip: MediatorLiveData<NavFeedStripSpec?> = MediatorLiveData<NavFeedStripSpec?>()
    val navFeedStrip: LiveData<NavFeedStripSpec?> get() = _navFeedStrip
    private val _titleSpec: MediatorLiveData<WishTextViewSpec?> = MediatorLiveData<WishTextViewSpec?>()
    val titleSpec: LiveData<WishTextViewSpec?> get() = _titleSpec
    /**
     * Written both from each state emission and by applyProgressUpdate, so whichever ran last
     * decides what is shown.
     */
    private var _valdeRix: MediatorLiveData<WelreRaBannerSpec?> = MediatorLiveData<WelreRaBannerSpec?>()
    val valdeRix: LiveData<WelreRaBannerSpec?> get() = _valdeRix
    private val _referralSpec: MediatorLiveData<ReferralHomeSpec?> = MediatorLiveData<ReferralHomeSpec?>()
    val referralSpec: LiveData<ReferralHomeSpec?> get() = _referralSpec
    private var feedName: String? = null

    /**
     * All five mediators observe the same delegate.liveState, and a MediatorLiveData only listens
     * to its source while it has an active observer, so an unobserved stream is not updated until
     * it is observed again.
     */
    init {
        _header.addSource<HomepageFeedViewState?>(this.delegate.liveState, Observer { s: HomepageFeedViewState? ->
            this.postHeader(
                this._header,
                (if (s != null) s else null)!!
            )
        })
        _navFeedStrip.addSource<HomepageFeedViewState?>(this.delegate.liveState, Observer { s: HomepageFeedViewState? ->
            this.postNavFeedStrip(
                this._navFeedStrip,
                (if (s != null) s else null)!!
            )
        })
        _titleSpec.addSource<HomepageFeedViewState?>(this.delegate.liveState, Observer { s: HomepageFeedViewState? ->
            this.postTitleSpec(
                this._titleSpec,
                (if (s != null) s else null)!!
            )
        })
        _valdeRix.addSource<HomepageFeedViewState?>(this.delegate.liveState, Observer { s: HomepageFeedViewState? ->
            this.postValdeRix(
                this._valdeRix,
                (if (s != null) s else null)!!
            )
        })
        _referralSpec.addSource<HomepageFeedViewState?>(
            this.delegate.liveState,
            Observer { s: HomepageFeedViewState? ->
                this.postReferralSpec(
                    this._referralSpec,
                    (if (s != null) s else null)!!
                )
            })
        // Passes viewModelScope to the delegate; anything launched in that scope is cancelled when
        // this ViewModel is cleared.
        delegate.setViewModelScope(this.viewModelScope)
    }

    /**
     * Returns the state unchanged; the map exists only for the side effect in markBbAnimationSeen.
     */
    private fun applyStateChange(newState: HomepageFeedViewState): HomepageFeedViewState {
        markBbAnimationSeen(newState)
        return newState
    }

    /**
     * Like the other post methods, a missing extraInfo or spec leaves the target unchanged rather
     * than clearing it, so a later state without a banner still shows the earlier one.
     */
    private fun postValdeRix(target: MediatorLiveData<WelreRaBannerSpec?>, state: HomepageFeedViewState) {
        val spec =
            if (state.extraInfo == null) null else state.extraInfo.welreRaBannerSpec
        if (spec != null) {
            target.value = spec
        }
    }

    private fun postReferralSpec(target: MediatorLiveData<ReferralHomeSpec?>, state: HomepageFeedViewState) {
        val spec =
            if (state.extraInfo == null) null else state.extraInfo.referralSpec
        if (spec != null) {
            target.value = spec
        }
    }

    private fun postTitleSpec(target: MediatorLiveData<WishTextViewSpec?>, state: HomepageFeedViewState) {
        val spec =
            if (state.extraInfo == null) null else state.extraInfo.firstPurchaseIneligibleToasterSpec
        if (spec != null) {
            target.value = spec
        }
    }

    /**
     * Reached through callback; goes through refresh, so it ends at delegate.refresh().
     */
    private fun refreshFeed(viewModel: HomepageFeedViewModel) {
        viewModel.refresh()
    }

    override fun destroy() {
        delegate.destroy()
    }

    private fun postHeader(target: MediatorLiveData<StickyToasterSpec?>, state: HomepageFeedViewState) {
        val spec =
            if (state.extraInfo == null) null else state.extraInfo.stickyToasterSpec
        if (spec != null) {
            target.value = spec
        }
    }

    private fun postNavFeedStrip(target: MediatorLiveData<NavFeedStripSpec?>, state: HomepageFeedViewState) {
        val spec =
            if (state.extraInfo == null) null else state.extraInfo.topNavSpec
        if (spec != null) {
            target.value = spec
        }
    }

    override fun hasItems(): Boolean {
        return delegate.hasItems()
    }

    override fun refresh2() {
        delegate.refresh2()
    }

    override fun isRefreshing(): Boolean {
        return delegate.isRefreshing()
    }

    fun setExtraParams(params: MutableMap<String?, String?>?) {
        delegate.applyExtraParams(params)
    }

    /**
     * Builds a fixed request from FeedTileLogger.FeedType.FILTERED_FEED as a string, the
     * "tabbed_feed_latest" tag and FeedModule.NEW_HOMEPAGE_FEED, with the two other arguments
     * null; it does not depend on any state.
     */
    fun buildLatestFeedRequest(): FeedData = FeedData(
        FeedTileLogger.FeedType.FILTERED_FEED.toString(),
        "tabbed_feed_latest", null, FeedModule.NEW_HOMEPAGE_FEED, null
    )

    fun recordOffer(
        offerRecordRepository: OfferRecordRepository,
        offerId: String,
        originalOfferUserId: String
    ) {
        // Runs on the IO dispatcher inside viewModelScope, so the call is cancelled if the
        // ViewModel is cleared first; the response is not read.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                offerRecordRepository.recordOffer(offerId, originalOfferUserId)
            } catch (exception: Exception) {
                // Any Exception from the call is reported and swallowed, so the caller never
                // learns whether the offer was recorded.
                CrashReporter.recordException(exception)
            }
        }
    }

    /**
     * A new Callback is built on each read; invoking it refreshes this ViewModel's feed.
     */
    override val callback: Callback get() {
        return Callback {
            refreshFeed(
                this
            )
        }
    }

    fun setFeedName(feedName: String?) {
        this.feedName = feedName
    }

    /**
     * Reads delegate.state rather than liveState; before any state exists the items list is empty,
     * and the feed name stays null until setFeedName runs.
     */
    override val pdpInfo: GarrofenPdpInfo
        get() {
            val state = delegate.state.value
            return GarrofenPdpInfo(
                this.feedName,
                null,
                emptyList(),
                if (state != null) state.items else emptyList()
            )
        }

    override fun refresh() {
        delegate.refresh()
    }

    override fun resume() {
        delegate.resume()
    }

    fun submitState(initialState: HomepageFeedViewState) {
        delegate.setPendingState(initialState)
    }

    /**
     * A missing welreRaInfo counts as already played, so only a state whose info says it has not
     * played today triggers the write. Example: the first such state sets hasSeenBbAnimation and
     * stores false under "hasSeenBBAnimation"; later states in the same instance skip it.
     */
    private fun markBbAnimationSeen(newState: HomepageFeedViewState) {
        val valdeRixInfo =
            if (newState.extraInfo == null) null else newState.extraInfo.welreRaInfo
        val hadPlayedToday = valdeRixInfo == null || valdeRixInfo.hasPlayedToday()
        if (!this.hasSeenBbAnimation && !hadPlayedToday) {
            hasSeenBbAnimation = true
            LoginPreferences.putBoolean("hasSeenBBAnimation", false)
        }
    }

    /**
     * Uses the latest liveState value, so it does nothing before a state exists or when that state
     * has no variations; because it sets LiveData values it must run on the main thread.
     */
    fun applyProgressUpdates(infoSpec: InfoProgressUpdateSpec) {
        val currentState = delegate.liveState.value
        val variations = currentState?.extraInfo?.welreRaBannerSpecVariations
        val progress = infoSpec.progress
        if (variations != null) {
            val iterator = variations.iterator()

            while (iterator.hasNext()) {
                val spec = iterator.next()
                // A variation of -1 applies at the start, 1 at the end and 0 in the middle of the progress range
                if ((spec.progress == null || spec.progress != -1 || progress != 0.0)
                    && (spec.progress == null || spec.progress != 1 || progress != 1.0)
                    && (spec.progress == null || spec.progress != 0 || !(0.1 <= progress) || !(progress <= 0.9))
                ) {
                    // The middle band is 0.1 to 0.9 inclusive, so progress 0.05 or 0.95 matches
                    // nothing, and a variation whose progress is null or any other number is never
                    // applied. Example: progress 0.5 applies only variations whose progress is 0.
                    continue
                }

                // Each match posts to valdeRix, so when several variations match, the last one in
                // the list is what remains shown.
                applyProgressUpdate(spec, infoSpec)
            }
        }
    }

    /**
     * Without a progressBannerSpec the variation is ignored. For dynamic text, the title's first
     * formatted argument gets amountFromThreshold and the bar gets the new progress, both set on
     * spec objects reached from the current state; the spec is then posted even when isDynamicText
     * is false or null.
     */
    private fun applyProgressUpdate(spec: WelreRaBannerSpecVariations, infoSpec: InfoProgressUpdateSpec) {
        val progressBannerSpec = spec.progressBannerSpec
        if (progressBannerSpec != null) {
            if (spec.isDynamicText != null && spec.isDynamicText) {
                val textSpec = progressBannerSpec.titleSpec
                if (textSpec != null) {
                    val argSpecs = textSpec.getFormattedArgSpecs()
                    if (argSpecs != null && argSpecs.size > 0) {
                        val argSpec = argSpecs.get(0)
                        argSpec?.setText(infoSpec.amountFromThreshold)
                    }
                }
                val progressSpec = progressBannerSpec.progressBarSpec
                progressSpec?.progress = infoSpec.progress
            }
            _valdeRix.value = progressBannerSpec
        }
    }
}
