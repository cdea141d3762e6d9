/*
 * Wraps Glide RequestOptions so that each option call returns a new ImageRequestOptions around
 * whatever the delegate call returns. transform2 turns each RoundCornerTransform case into Glide
 * transformations, and circleCrop builds options from Glide's circle-crop preset.
 */
package app.image

import android.annotation.SuppressLint
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageRequestOptions(val delegate: RequestOptions) {
    constructor() : this(RequestOptions())

    /**
     * When true, Glide fails the load instead of fetching it if the image is not already cached.
     */
    fun onlyRetrieveFromCache2(onlyRetrieveFromCache: Boolean): ImageRequestOptions{
        val newOptions = delegate.onlyRetrieveFromCache(onlyRetrieveFromCache)
        return ImageRequestOptions(newOptions)
    }

    @SuppressLint("CheckResult")
    fun transform2(transform: RoundCornerTransform): ImageRequestOptions {
        return when (transform) {
            is RoundCornerTransform.CenterCropRoundCorner -> {
                // Glide applies transforms in order, so the image is cropped before corners are
                // rounded. A null radius becomes 1, as in GlideImageLoader.
                val newOptions = delegate.transform(CenterCrop(), RoundedCorners(transform.radius ?: 1))
                ImageRequestOptions(newOptions)
            }
            is RoundCornerTransform.GranularRoundCorner -> {
                // The radii are passed clockwise from top-left, which matches the parameter order
                // of GranularRoundedCorners.
                val newOptions = delegate.transform(GranularRoundedCorners(transform.topLeft, transform.topRight, transform.bottomRight, transform.bottomLeft))
                ImageRequestOptions(newOptions)
            }
            is RoundCornerTransform.CenterCropGranularRoundCorner -> {
                // The corner order is the same as in GranularRoundCorner, with a center crop
                // placed ahead of the rounding.
                val newOptions = delegate.transform(CenterCrop(), GranularRoundedCorners(transform.topLeft, transform.topRight, transform.bottomRight, transform.bottomLeft))
                ImageRequestOptions(newOptions)
            }
            else -> {
                // RoundCorner reaches this branch and gets these options back unchanged, so no
                // rounding is applied.
                this
            }
        }
    }

    companion object {
        @JvmStatic
        fun circleCrop(): ImageRequestOptions {
            // Builds options that crop the image into a circle.
            return ImageRequestOptions(RequestOptions.circleCropTransform())
        }
    }
}
