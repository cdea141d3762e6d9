package ui.slideshow

import android.content.Context
import com.dorrenia.wish.api.model.WishImageSlideshowSlide
import com.dorrenia.wish.ui.image.NetworkImageView

/**
 * One slide of an ImageSlideshowView. It loads its slide's image and tells the slideshow when the
 * image has loaded (onSlideLoaded) or could not be loaded (onSlideFinished).
 */
class SlideView(context: Context) : NetworkImageView(context) {

    var imageSlideshowView: ImageSlideshowView? = null

    var isLoaded: Boolean = false
        private set

    /** Setting a slide starts loading its image; null clears the view. */
    var slide: WishImageSlideshowSlide? = null
        set(value) {
            field = value
            isLoaded = false
            if (value == null) {
                resetImage()
            } else {
                setImage(value.image, 0, object : ImageLoadCallback {
                    override fun onImageLoaded() {
                        if (slide !== value) return
                        isLoaded = true
                        imageSlideshowView?.onSlideLoaded(this@SlideView)
                    }

                    override fun onImageLoadFailed() {
                        if (slide !== value) return
                        imageSlideshowView?.onSlideFinished(this@SlideView)
                    }
                })
            }
        }

    init {
        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
    }

    fun restore() {
        restoreImages()
    }
}
