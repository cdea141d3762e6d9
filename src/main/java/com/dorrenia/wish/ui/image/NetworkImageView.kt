package com.dorrenia.wish.ui.image

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.image2.ImageLoader
import app.image2.ImagePrefetcher
import com.dorrenia.wish.api.model.WishImage

/**
 * An image view that loads its image from a URL through the app's [ImageLoader]. The load starts
 * once the view is laid out (so the bitmap is decoded at the view's size, or at full size without
 * dynamic scaling), is held while the view is hidden or released, and is picked up again on show.
 * It can be made zoomable (see [ZoomingImageView]).
 */
open class NetworkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ZoomingImageView(context, attrs, defStyleAttr) {
    init {
        isZoomable = false
    }

    enum class ScaleType { FIT }

    enum class ResizeType { FIT }

    enum class FitType { END }

    enum class ImageType { NONE }

    interface ImageLoadCallback {
        fun onImageLoaded()
        fun onImageLoadFailed()
    }

    var image: WishImage? = null
        private set

    var imagePrefetcher: ImagePrefetcher? = null

    /** With dynamic scaling the bitmap is decoded at the view's size rather than the screen's. */
    var useDynamicScaling: Boolean = false

    var circleCrop: Boolean = false

    var fitType: FitType? = null
        set(value) {
            field = value
            if (value == FitType.END) scaleType = android.widget.ImageView.ScaleType.FIT_END
        }

    var lastFetchedUrl: String? = null
        private set

    private var url: String? = null
    private var placeholderDrawable: Drawable? = null
    private var callback: ImageLoadCallback? = null
    private var request: ImageLoader.ImageRequest? = null
    private var hidden = false
    private var shimmer: ObjectAnimator? = null

    fun setImage(image: WishImage?) = setImage(image, null as ImageLoadCallback?)

    fun setImage(image: WishImage?, scaleType: ScaleType) {
        if (scaleType == ScaleType.FIT) this.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        setImage(image)
    }

    /** [requestTag] tags the load, so one page's loads can be told apart from another's. */
    fun setImage(image: WishImage?, requestTag: Int) = setImage(image, requestTag, null)

    fun setImage(image: WishImage?, requestTag: Int, callback: ImageLoadCallback?) {
        setImage(image, callback)
        request?.setTag(requestTag)
    }

    private fun setImage(image: WishImage?, callback: ImageLoadCallback?) {
        this.image = image
        // The view loads this image itself now, so the prefetcher need not.
        image?.let { imagePrefetcher?.enqueue(it) }
        load(image?.getUrlString(WishImage.ImageSize.LARGE), callback)
    }

    fun setImageUrl(url: String?) {
        image = null
        load(url, null)
    }

    fun setImageUrl(url: String?, resizeType: ResizeType) {
        if (resizeType == ResizeType.FIT) scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        setImageUrl(url)
    }

    fun setImageUrl(url: String?, scaleType: ScaleType) {
        if (scaleType == ScaleType.FIT) this.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        setImageUrl(url)
    }

    /** Loads with the scale type already set on the view. */
    fun setImageUrl(url: String?, imageType: ImageType) {
        setImageUrl(url)
    }

    fun setPlaceholder(color: Int) {
        placeholderDrawable = ColorDrawable(color)
        if (drawable == null) super.setImageDrawable(placeholderDrawable)
    }

    fun setPlaceholderColor(color: Int) = setPlaceholder(color)

    fun setPlaceholderSpinner(color: Int) {
        placeholderDrawable = CircularProgressDrawable(context).apply {
            setColorSchemeColors(color)
            start()
        }
        if (drawable == null) super.setImageDrawable(placeholderDrawable)
    }

    /** Drops the image and the pending load, keeping the placeholder. */
    fun resetImage() {
        cancel()
        image = null
        url = null
        super.setImageDrawable(placeholderDrawable)
    }

    /** Shows the placeholder as the image until one is set. */
    fun loadDefaultImage() = resetImage()

    /** Pulses the view while the tile it belongs to is loading. */
    fun startShimmering() {
        if (shimmer != null) return
        shimmer = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f).apply {
            duration = SHIMMER_MILLIS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopShimmering() {
        shimmer?.cancel()
        shimmer = null
        alpha = 1f
    }

    /** Stops the shimmer and falls back to the placeholder; the next image set loads again. */
    fun showLoadFailed() {
        stopShimmering()
        resetImage()
    }

    fun onTileLoading() = startShimmering()

    fun onTileEmpty() = stopShimmering()

    fun onTileFailed() = showLoadFailed()

    /** Frees the image while the view is off screen; restoreImages() loads it again. */
    fun recycle() = releaseImages()

    fun reset() = resetImage()

    /** Drops the image and the pending load for good. */
    fun release() = resetImage()

    fun pauseLoading() {
        request?.pause()
    }

    fun resumeLoading() {
        request?.resume()
    }

    fun onHidden() {
        hidden = true
        cancel()
        releaseImages()
    }

    fun onShown() {
        hidden = false
        restoreImages()
        if (drawable == null || drawable === placeholderDrawable) startLoad()
    }

    override fun releaseImages() {
        cancel()
        super.releaseImages()
    }

    override fun restoreImages() {
        super.restoreImages()
        if (drawable == null && url != null) startLoad()
    }

    private fun load(url: String?, callback: ImageLoadCallback?) {
        cancel()
        this.url = url
        this.callback = callback
        super.setImageDrawable(placeholderDrawable)
        if (url == null) {
            callback?.onImageLoadFailed()
            return
        }
        if (width > 0 && height > 0 || !useDynamicScaling) startLoad()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (request == null && url != null && (drawable == null || drawable === placeholderDrawable)) startLoad()
    }

    private fun startLoad() {
        val url = url ?: return
        if (hidden || request != null) return
        val loadCallback = callback
        request = ImageLoader.ImageRequest(url).apply {
            if (useDynamicScaling && width > 0 && height > 0) resize(width, height)
            if (circleCrop) addTransformation(CircleCrop)
            setFadeIn(true)
            setImageView(this@NetworkImageView, placeholderDrawable)
            setCallback(object : ImageLoader.LoadCallback {
                override fun onSuccess() {
                    lastFetchedUrl = url
                    loadCallback?.onImageLoaded()
                }

                override fun onError() {
                    loadCallback?.onImageLoadFailed()
                }
            })
            startLoad()
        }
    }

    private fun cancel() {
        request?.cancel()
        request = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shimmer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shimmer?.cancel()
        // A load still running is dropped; it starts again on the next layout.
        cancel()
    }

    private companion object {
        const val SHIMMER_MILLIS = 800L
    }

    private object CircleCrop : ImageLoader.BitmapTransformation {
        override fun transform(input: Bitmap): Bitmap {
            val size = minOf(input.width, input.height)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                    setLocalMatrix(android.graphics.Matrix().apply {
                        setTranslate(-(input.width - size) / 2f, -(input.height - size) / 2f)
                    })
                }
            }
            Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return output
        }

        override fun key(): String = "circle"
    }
}
