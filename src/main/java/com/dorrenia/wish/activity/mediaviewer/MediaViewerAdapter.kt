/*
 * Feeds a RecyclerView of media pages from a list of MediaSpec, where each spec's mediaType picks
 * either a category-selector page or a ShowroomVideoView page. setup has to run before video pages
 * are bound, because a video view is configured only once a lifecycle owner is stored. Bound video
 * views are kept by adapter position. The most recently attached position, currentPosition, is
 * where play, spec updates and the variation sheet are applied. Acting as MediaVideoListener for
 * its views, the adapter keeps two separate watch tallies: per-video start counts and times, and
 * the insertion-ordered times that hasWatchedEnough checks.
 */
package com.dorrenia.wish.activity.mediaviewer

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.address.ExoVideoHelper
import app.selmerio.CategorySelectorOnboardingView
import app.device.shiftKeysDown
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.PelvaDorSpec
import com.dorrenia.wish.api.model.ReportVideoSpec
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.VideoNotInterestedSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.showroom.VideoFeedbackView
import video.showroom.ShowroomVideoView

class MediaViewerAdapter : RecyclerView.Adapter<MediaViewHolder>(), MediaVideoListener {
    /**
     * setup assigns the caller's list itself, so updateSpec and clearMedia also change that list.
     */
    private var mediaSpecs = mutableListOf<MediaSpec>()
    private var lifecycleOwner: LifecycleOwner? = null
    private var finishCallback: (() -> Unit)? = null
    /**
     * Stays -1 until the first holder attaches, which lets the first attach skip next and previous
     * tracking.
     */
    private var currentPosition = -1
    private var sessionId: String = ""
    private var productCategory: String = ""
    private var likeAnimationUrl: String = ""
    private var thumbsUpAnimationUrl: String = ""
    private var undoThumbsUpAnimationUrl: String = ""
    private var reportVideoSpec: ReportVideoSpec? = null
    private var notInterestedSpec: VideoNotInterestedSpec? = null
    private lateinit var nextVideoCallback: VideoFeedbackView.DismissListener
    private var source: SolmeLiaSource = SolmeLiaSource.OTHER
    private var pelvaDorSpec: PelvaDorSpec? = null
    private var exoVideoHelper: ExoVideoHelper? = null
    private var extraAtcLogInfo: HashMap<String, String>? = null
    private var watchCounts = hashMapOf<String, Int>() // track every video watched by the user
    private var watchedTimes = hashMapOf<String, Long>() // track watched time for each video

    /**
     * Keys are adapter positions. Entries are added on bind, removed on recycle and re-keyed by
     * removeAt.
     */
    private var boundViews = mutableMapOf<Int, ShowroomVideoView>()

    // The initial position that the adapter is set during init.
    private var initialPosition = 0
    /**
     * Filled only by addWatchedTime and read by hasWatchedEnough. clearMedia empties it but leaves
     * watchCounts and watchedTimes alone.
     */
    private var watchedTimeByVideo = mutableMapOf<String, Long>()
    private var categorySelectorCallback: CategorySelectorOnboardingView.ActionListener? = null

    /**
     * Adds the time since attachTime to the video's running total. For example, an attach at 10000
     * ms read at 14500 ms adds 4500.
     */
    private fun accumulateWatchTime(videoId: String?, attachTime: Long?) {
        if (videoId == null || attachTime == null) return

        val currentTime = System.currentTimeMillis()
        val lastRecorded: Long = attachTime
        val elapsedTime = currentTime - lastRecorded
        if (watchedTimes.containsKey(videoId)) {
            val currentTotal = watchedTimes[videoId]!!
            watchedTimes[videoId] = currentTotal + elapsedTime
        } else {
            watchedTimes[videoId] = elapsedTime
        }
    }

    /**
     * Nothing is set up when the spec has no onboarding spec. Dismissing the view reports
     * onConfirm, and binding it at position 0 reports onCancel straight away.
     */
    private fun bindCategorySelector(holder: MediaViewHolder.StaticViewHolder, position: Int) {
        val categorySelectorOnboardingSpec = mediaSpecs[position].categorySelectorOnboardingSpec
        if (categorySelectorOnboardingSpec != null) {
            holder.view.setup(categorySelectorOnboardingSpec) {
                onCategorySelectorDismissed()
            }
            if (position == 0) {
                categorySelectorCallback?.onCancel()
            }
        }
    }

    private fun onCategorySelectorDismissed() {
        categorySelectorCallback?.onConfirm()
    }

    /**
     * The view is recorded in boundViews even when no lifecycle owner is set yet, but in that case
     * it is left unconfigured. Passing this as videoRoomCallback routes the view's watch and spec
     * callbacks back into this adapter.
     */
    private fun bindMediaItem(holder: MediaViewHolder.DynamicViewHolder, position: Int) {
        val storySpec = mediaSpecs[position]
        boundViews[position] = holder.view
        lifecycleOwner?.also {
            holder.view.setup(position,
                initialPosition,
                storySpec,
                it,
                sessionId,
                productCategory,
                reportVideoSpec,
                thumbsUpAnimationUrl,
                undoThumbsUpAnimationUrl,
                notInterestedSpec,
                nextVideoCallback,
                source,
                pelvaDorSpec,
                exoVideoHelper,
                extraAtcLogInfo ?: hashMapOf(),
                videoRoomCallback = this
            )
        }
    }

    /**
     * Compares the newly attached position with the previous one. For example, with
     * currentPosition 3, attaching position 4 makes the view at 3 report trackNextVideo, and then
     * currentPosition becomes 4.
     */
    override fun onViewAttachedToWindow(holder: MediaViewHolder) {
        super.onViewAttachedToWindow(holder)
        // track navigation to the next or previous video
        if (currentPosition >= 0) {
            if (holder.bindingAdapterPosition == currentPosition + 1) {
                boundViews[currentPosition]?.trackNextVideo()
            } else if (holder.bindingAdapterPosition == currentPosition - 1) {
                boundViews[currentPosition]?.trackPreviousVideo()
            }
        }
        currentPosition = holder.bindingAdapterPosition

        // Play the specific view that is opened from the initial position.
        if (currentPosition == initialPosition) {
            val view = holder.view
            // The type check is needed because category-selector holders also pass through here.
            if (view is ShowroomVideoView) view.play()
        }
    }

    /**
     * Cleanup runs before super, while bindingAdapterPosition still matches the boundViews key and
     * the player index.
     */
    override fun onViewRecycled(holder: MediaViewHolder) {
        if (holder is MediaViewHolder.DynamicViewHolder) {
            val position = holder.bindingAdapterPosition
            val view = holder.view
            view.resetIndex()
            exoVideoHelper?.releasePlayer(position)
            boundViews.remove(position)
        }
        super.onViewRecycled(holder)
    }

    /**
     * Only the view at the given position is paused, but a release frees every player in the
     * helper.
     */
    fun pauseVideoAt(currentAdapterPosition: Int, shouldReleasePlayers: Boolean, shouldReset: Boolean) {
        boundViews[currentAdapterPosition]?.apply {
            pause(shouldReset)
        }
        if (shouldReleasePlayers) {
            exoVideoHelper?.releaseAllPlayers()
        }
    }

    /**
     * Does nothing until some view is bound. On a cold start every bound view reloads its player
     * before the requested one plays.
     */
    fun playVideoAt(currentAdapterPosition: Int, isWarmRestart: Boolean) {
        if (boundViews.isEmpty()) return

        if (!isWarmRestart) {
            for (view in boundViews) {
                view.value.reloadPlayer()
            }
        }
        boundViews[currentAdapterPosition]?.apply {
            play(isWarmRestart)
        }
    }

    fun setInitialPosition(position: Int) {
        initialPosition = position
    }

    fun setCategorySelectorCallback(callback: CategorySelectorOnboardingView.ActionListener) {
        this.categorySelectorCallback = callback
    }

    fun setFinishCallback(callback: () -> Unit) {
        finishCallback = callback
    }

    fun setProductCategory(productCategory: String) {
        this.productCategory = productCategory
    }

    fun setup(
        storySets: MutableList<MediaSpec>,
        lifecycleOwner: LifecycleOwner,
        sessionId: String,
        productCategory: String,
        likeAnimationUrl: String?,
        reportVideoSpec: ReportVideoSpec?,
        thumbsUpAnimationUrl: String?,
        undoThumbsUpAnimationUrl: String?,
        notInterestedSpec: VideoNotInterestedSpec?,
        nextVideoCallback: VideoFeedbackView.DismissListener,
        source: SolmeLiaSource,
        pelvaDorSpec: PelvaDorSpec?,
        exoVideoHelper: ExoVideoHelper?,
        extraAtcLogInfo: HashMap<String, String>?
    ) {
        // setup calls no notify method, so items already displayed are not refreshed here.
        mediaSpecs = storySets
        this.lifecycleOwner = lifecycleOwner
        this.sessionId = sessionId
        this.productCategory = productCategory
        // Null animation URLs keep the earlier value, which starts as an empty string, while the
        // nullable specs below are overwritten even with null.
        if (likeAnimationUrl != null) {
            this.likeAnimationUrl = likeAnimationUrl
        }
        this.reportVideoSpec = reportVideoSpec
        if (thumbsUpAnimationUrl != null) {
            this.thumbsUpAnimationUrl = thumbsUpAnimationUrl
        }
        if (undoThumbsUpAnimationUrl != null) {
            this.undoThumbsUpAnimationUrl = undoThumbsUpAnimationUrl
        }
        this.notInterestedSpec = notInterestedSpec
        // This is the only assignment of the lateinit callback that bindMediaItem passes to each
        // video view.
        this.nextVideoCallback = nextVideoCallback
        this.source = source
        this.pelvaDorSpec = pelvaDorSpec
        this.exoVideoHelper = exoVideoHelper
        this.extraAtcLogInfo = extraAtcLogInfo
    }

    /**
     * Does nothing if no view is bound at currentPosition or the view has no video id.
     */
    fun accumulateCurrentWatchTime() {
        val videoId = boundViews[currentPosition]?.spec?.videoInfo?.videoId ?: return
        accumulateWatchTime(videoId, boundViews[currentPosition]?.attachTime)
    }

    /**
     * For example, with a start at 2000 ms and a call at 7000 ms, 5000 is added to that video's
     * total.
     */
    override fun addWatchedTime(
        videoId: String,
        videoStartTime: Long,
    ) {
        val currentTime = System.currentTimeMillis()
        val lastRecorded: Long = videoStartTime
        val elapsedTime = currentTime - lastRecorded

        // Updating a known id keeps its first insertion slot, so hasWatchedEnough orders videos by
        // when each was first recorded.
        watchedTimeByVideo[videoId] =
            if (watchedTimeByVideo[videoId] != null) {
                elapsedTime + watchedTimeByVideo[videoId]!!
            } else {
                elapsedTime
            }
    }

    override fun onVideoFinished() {
        finishCallback?.invoke()
    }

    override fun updateSpec(spec: MediaSpec) {
        // If no holder has attached yet, currentPosition is -1 and this set throws.
        mediaSpecs[currentPosition] = spec
    }

    override fun getItemCount(): Int = mediaSpecs.size

    /**
     * Positions out of range fall back to SHOWROOM, which onCreateViewHolder turns into a video
     * page.
     */
    override fun getItemViewType(position: Int) = if ((position >= 0) && (position < mediaSpecs.size)) {
        mediaSpecs[position].mediaType.value
    } else {
        MediaViewerSpec.MediaViewType.SHOWROOM.value
    }

    /**
     * The first start sets the count to 1 and each later start adds one. The watched time is
     * seeded with 0 only when it is absent, so accumulated time is kept.
     */
    override fun onVideoStarted() {
        val videoId = getVideoId(boundViews[currentPosition]) ?: return
        watchCounts[videoId]?.also {
            watchCounts[videoId] = it + 1
        } ?: run {
            watchCounts[videoId] = 1
        }
        watchedTimes[videoId] ?: run {
            watchedTimes[videoId] = 0
        }
    }

    /**
     * Null arguments give false. mutableMapOf keeps insertion order, so takeLast returns the
     * most recently recorded videos. Fewer than minNotWatchedVideos entries gives false. Zero gives
     * true, and a negative count makes takeLast throw.
     */
    fun hasWatchedEnough(minNotWatchedVideos: Int?, watchedTime: Long?): Boolean {
        if (minNotWatchedVideos == null || watchedTime == null) return false
        val lastWatchedVideos = watchedTimeByVideo.toList().takeLast(minNotWatchedVideos)
        if (lastWatchedVideos.size != minNotWatchedVideos) return false
        // True means none of the last N videos went past the limit. For example, with N 2, times A
        // 9000, B 1500 and C 2000, and a limit of 3000, B and C pass.
        return lastWatchedVideos.all {
            val watchedTimeForVideo = it.second
            watchedTimeForVideo <= watchedTime
        }
    }

    fun clearMedia(shouldClearStories: Boolean = false) {
        boundViews.forEach { (_, view) -> view.release() }
        exoVideoHelper?.releaseAllPlayers(true)
        boundViews.clear()
        watchedTimeByVideo.clear()
        if (shouldClearStories) {
            // The count is taken before clear, because the removal notice needs the old size.
            val previousCount = mediaSpecs.size
            mediaSpecs.clear()
            notifyItemRangeRemoved(0, previousCount)
        }
    }

    /**
     * These getters hand out the live collections, so changes made by callers affect the adapter's
     * state.
     */
    fun getBoundViews() = boundViews

    fun getMediaSpecs() = mediaSpecs

    fun getVideoId(view: ShowroomVideoView?): String? {
        view?.spec?.videoInfo?.let { videoInfo ->
            return videoInfo.videoId
        } ?: run {
            return null
        }
    }

    fun getWatchCounts() = watchCounts

    fun getWatchedTimes() = watchedTimes

    fun updateVariations(
        variations: List<Variation>,
        imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
        welvaNorSpec:
        PdpModuleSpec.WelvaNorModuleSpec,
        selectedVariationExtraData: SelectVariationExtraData,
        isFreeGift: Boolean,
        wishProduct: WishProduct,
        extraAtcLogInfo: HashMap<String, String>?
    ) {
        // Only acts on the view at currentPosition, and null log info is replaced by an empty map.
        boundViews[currentPosition]?.setVariationsAndShowSheet(
            variations,
            imageViewerSpec,
            welvaNorSpec,
            selectedVariationExtraData,
            isFreeGift,
            wishProduct,
            extraAtcLogInfo ?: hashMapOf()
        )
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        if (holder is MediaViewHolder.DynamicViewHolder) {
            bindMediaItem(holder, position)
        } else if (holder is MediaViewHolder.StaticViewHolder) {
            bindCategorySelector(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        // Only CATEGORY_SELECTOR gets a static page, and every other type value gets a video view.
        return if (viewType == MediaViewerSpec.MediaViewType.CATEGORY_SELECTOR.value) {
            val view = CategorySelectorOnboardingView(parent.context)
            MediaViewHolder.StaticViewHolder(view)
        } else {
            val view = ShowroomVideoView(parent.context)
            MediaViewHolder.DynamicViewHolder(view)
        }
    }

    /**
     * currentPosition drops by one no matter which position is removed. mediaSpecs is not changed
     * and no notify is sent here.
     */
    fun removeAt(position: Int) {
        currentPosition--
        boundViews = boundViews.shiftKeysDown(position)
        exoVideoHelper?.removePlayer(position)
    }
}
