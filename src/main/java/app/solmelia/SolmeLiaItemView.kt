/*
 * Plays one video tile of the carousel. loadPreviewImage asks ImageLoaders for the preview with
 * this view as the ResourceFilter. When matches receives the drawable, it stops it, keeps a still
 * copy of its first frame and registers an end callback. startPlayback plays the drawable once; if
 * it has not arrived yet, playWhenReady makes matches start it on arrival. When an animation ends,
 * the still frame returns, an end event is logged and the adapter advances. A tap logs an event
 * and asks the adapter to open the story viewer at this tile's position.
 */
package app.solmelia

import analytics.EventLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
import app.attrs.ImageLoaders
import app.binding.VideoUserGeneratedItemBinding
import app.image.DrawableWrapper
import resources.ResourceFilter
import app.text2.getLayoutInflater
import com.dorrenia.wish.api.model.WishProductVideoInfo

class SolmeLiaItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ResourceFilter {

    private val binding = VideoUserGeneratedItemBinding.inflate(getLayoutInflater(), this)

    private var videoInfo: WishProductVideoInfo? = null
    private var productId: String? = null
    private var position = -1

    private var adapter: VideoCarouselAdapter? = null
    private var resource: DrawableWrapper? = null
    private var frameBitmap: Bitmap? = null

    /**
     * Set by deferPlayback and cleared in matches the first time a drawable arrives.
     */
    private var playWhenReady = false

    private val frameCallback = object : AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            EventLogger.TrackingEvent.IMPRESSION_VIDEO_CAROUSEL_VIDEO_END.sendWithExtras(
                this@SolmeLiaItemView.extraInfo
            )
            updateFrame()
            adapter?.advance()
        }

        override fun onAnimationStart(drawable: Drawable?) {
        }
    }

    fun startPlayback() {
        val resource = resource
        if (resource == null) {
            deferPlayback()
            return
        }
        EventLogger.TrackingEvent.IMPRESSION_VIDEO_CAROUSEL_VIDEO_BEGIN.sendWithExtras(
            extraInfo
        )
        binding.inlineVideoFeedImageView.setImageDrawable(resource.drawable)
        // A loop count of 1 lets the animation finish after one pass, which fires frameCallback's
        // onAnimationEnd.
        resource.setLoopCount(1)
        resource.start()
    }


    fun tryStartPlayback(): Boolean {
        // The result is true when any part of the image view is visible on screen, and false when
        // the view has no parent.
        val vision = getLocalVisibleRect()
        if (vision) {
            startPlayback()
            return true
        }
        return false
    }

    fun deferPlayback() {
        playWhenReady = true
    }

    private fun updateFrame() {
        binding.inlineVideoFeedImageView.setImageBitmap(frameBitmap)
    }

    fun releaseResource() {
        updateFrame()
        resource?.stop()
    }

    fun getLocalVisibleRect(): Boolean {
        parent ?: return false
        val localRect = Rect()
        (parent as View).getHitRect(localRect)
        return binding.inlineVideoFeedImageView.getLocalVisibleRect(localRect)
    }

    fun loadPreviewImage() {
        ImageLoaders.forView(this)
            .load(videoInfo?.previewUrl)
            .setListener(this)
            .intoView(binding.inlineVideoFeedImageView)
    }

    private fun handleClick(adapter: VideoCarouselAdapter, view: View?) {
        val extraInfo = extraInfo.toMutableMap()
        // The value is "true" or "false", or "null" before any drawable has arrived.
        extraInfo.put("is_playing", resource?.isRunning.toString())
        EventLogger.TrackingEvent.CLICK_VIDEO_CAROUSEL_USER_VIDEO.sendWithExtras(extraInfo)
        adapter.openStoryViewer(position)
    }

    override fun isEnabled(): Boolean = false

    /**
     * A null resource returns true and changes nothing. Otherwise the drawable is stopped here, so
     * it only plays through startPlayback.
     */
    override fun matches(resource: DrawableWrapper?): Boolean {
        resource ?: return true
        this.resource = resource

        resource.setLoopCount(0)
        resource.stop()
        this.resource?.registerAnimationCallback(frameCallback)

        // Keep a still copy of the first frame; without a bitmap the previous frame stays.
        resource.bitmap?.let { b -> frameBitmap = b.config?.let { b.copy(it, false) } }

        updateFrame()

        // Runs a playback that was requested before the drawable was ready.
        if (playWhenReady) {
            playWhenReady = false
            startPlayback()
        }

        return true
    }

    fun setup(
        videoInfo: WishProductVideoInfo,
        adapter: VideoCarouselAdapter,
        postion: Int,
        pid: String
    ) {
        // Once a drawable has arrived, later calls return early and keep the earlier video,
        // position and click listener.
        if (resource != null) {
            return
        }

        this.adapter = adapter
        this.position = postion

        binding.inlineVideoFeedImageView.setOnClickListener { handleClick(adapter, it) }
        productId = pid
        this.videoInfo = videoInfo

        loadPreviewImage()
    }

    /**
     * Built fresh on each read; it supplies the extras for every event this tile logs.
     */
    val extraInfo: Map<String, String?>
        get() = mapOf(
            "video_url" to videoInfo?.previewUrl,
            "merchant_id" to videoInfo?.merchantId,
            "video_id" to videoInfo?.videoId,
            "product_id" to productId,
            "carousel_position" to position.toString()
        )
}
