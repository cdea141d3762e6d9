package com.dorrenia.wish.activity.productdetails

import analytics.EventLogger
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The product page's media pager: the main image, the extra images and the product video at
 * videoPosition. The video plays while its page is current; playerFactory is told once it has
 * started, and trackVideoWatched logs the time watched since the last call.
 */
class ProductMediaAdapter(
    private val context: Context,
    private val listener: MediaListener,
    private val productId: String?,
    mainImage: WishImage?,
    videoInfo: WishProductVideoInfo?,
    videoPosition: Int,
    extraVideos: List<WishProductVideoInfo>?,
    extraImages: List<WishProductExtraImage>,
    activity: BaseActivity?,
) : PagerAdapter() {

    interface MediaListener {
        fun onMediaReady()
        fun onMediaClicked(position: Int)
    }

    constructor(
        context: Context,
        listener: MediaListener,
        product: WishProduct?,
        videoPosition: Int,
        activity: BaseActivity?,
    ) : this(
        context, listener, product?.productId, product?.image, product?.videoInfo, videoPosition,
        null, product?.extraPhotos ?: emptyList(), activity
    )

    private val media: List<WishProductExtraImage>
    private var currentIndex = 0
    private var mediaReady = false
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var watchStart = 0L
    private var watchedMillis = 0L

    var playerFactory: Refreshable? = null

    init {
        val items = ArrayList<WishProductExtraImage>()
        mainImage?.let { items.add(WishProductExtraImage(it)) }
        items.addAll(extraImages)
        val videos = listOfNotNull(videoInfo) + extraVideos.orEmpty()
        // -1 (no position given) puts the video right after the main image.
        var at = (if (videoPosition < 0) 1 else videoPosition).coerceIn(0, items.size)
        for (video in videos) items.add(at++, WishProductExtraImage(video))
        media = items
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = releaseAll()
        })
    }

    val imageCount: Int get() = media.count { it.sourceType == WishProductExtraImage.SourceType.Image }

    val videoCount: Int get() = media.count { it.sourceType == WishProductExtraImage.SourceType.Video }

    /** Where the product video stands, in milliseconds (0 without a player). */
    val playbackPosition: Long get() = player?.currentPosition ?: 0L

    override fun getCount(): Int = media.size

    fun getImageAt(position: Int): WishProductExtraImage = media[position]

    fun getCurrentMedia(): WishProductExtraImage? = media.getOrNull(currentIndex)

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = media[position]
        val view: View = if (item.sourceType == WishProductExtraImage.SourceType.Video && item.videoInfo != null) {
            createVideoView(item.videoInfo, position)
        } else {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = item.image?.altText
                Glide.with(this).load(item.image?.getUrlString(WishImage.ImageSize.LARGE))
                    .listener(readyListener).into(this)
            }
        }
        view.setOnClickListener { listener.onMediaClicked(position) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` === playerView) {
            trackVideoWatched()
            releaseAll()
        }
        container.removeView(`object` as View)
    }

    private fun createVideoView(videoInfo: WishProductVideoInfo, position: Int): View {
        releaseAll()
        val exoPlayer = ExoPlayer.Builder(context).build()
        videoInfo.getUrlString(null)?.let { exoPlayer.setMediaItem(MediaItem.fromUri(it)) }
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    watchStart = System.currentTimeMillis()
                    playerFactory?.refresh()
                } else {
                    stopWatchClock()
                }
            }

            override fun onRenderedFirstFrame() = notifyReady()
        })
        exoPlayer.prepare()
        exoPlayer.playWhenReady = position == currentIndex
        player = exoPlayer
        return StyledPlayerView(context).apply { player = exoPlayer }.also { playerView = it }
    }

    fun setCurrentIndex(position: Int) {
        currentIndex = position
        player?.playWhenReady = media.getOrNull(position)?.sourceType == WishProductExtraImage.SourceType.Video
    }

    /** Pauses the video; resumeMedia plays it again when its page is current. */
    fun destroy() {
        player?.pause()
    }

    fun resumeMedia() {
        if (getCurrentMedia()?.sourceType == WishProductExtraImage.SourceType.Video) player?.play()
    }

    fun seekVideoTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    fun trackVideoWatched() {
        stopWatchClock()
        if (watchedMillis <= 0L) return
        val extras = HashMap<String, String>()
        productId?.let { extras["product_id"] = it }
        extras["watch_time_ms"] = watchedMillis.toString()
        EventLogger.TrackingEvent.IMPRESSION_PDP_VIDEO_WATCH_TIME.sendWithExtras(extras)
        watchedMillis = 0L
    }

    fun release() = releaseAll()

    fun releaseAll() {
        stopWatchClock()
        playerView?.player = null
        player?.release()
        player = null
    }

    private fun stopWatchClock() {
        if (watchStart > 0L) watchedMillis += System.currentTimeMillis() - watchStart
        watchStart = 0L
    }

    private fun notifyReady() {
        if (mediaReady) return
        mediaReady = true
        listener.onMediaReady()
    }

    private val readyListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            notifyReady()
            return false
        }
    }
}
