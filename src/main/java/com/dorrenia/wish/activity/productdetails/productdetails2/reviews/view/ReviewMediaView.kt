/*
 * Shows one review media item in firstImage, and shows secondImage as a marker when the item is a
 * video. setup chooses the source. An item with an image loads it from a URL with rounded corners.
 * A video without an image falls back to its generated bitmap. A non-video item without an image
 * leaves the view unchanged. setImageSize makes firstImage a square of the given dimension
 * resource.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.reviews.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.ImagePairBinding
import app.image.RoundCornerTransform
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import app.text2.updateLayoutParams
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class ReviewMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = ImagePairBinding.inflate(layoutInflater, this)

    /**
     * A null bitmap returns early and leaves the previous content and marker state as they were.
     */
    private fun setVideoThumbnail(image: Bitmap?) {
        if (image == null) {
            return
        }
        // This path is only reached for videos, so the marker is always shown here. Unlike
        // bindImage, no rounded-corner transform is applied.
        binding.secondImage.visibility = View.VISIBLE
        ImageLoaders.forView(binding.firstImage)
            .setBitmap(image)
            .intoView(binding.firstImage)
    }

    private fun bindImage(image: WishImage, isVideo: Boolean) {
        binding.apply {
            // The marker's visibility is set both ways, so binding a non-video after a video hides
            // it again.
            secondImage.visibility = if (isVideo) View.VISIBLE else View.GONE
            // The medium-size URL is center-cropped and rounded, using a corner radius taken from
            // standard_card_margin.
            ImageLoaders.forView(binding.firstImage)
                .load(url = image.getDynamicScalingImageUrl(WishImage.ImageSize.MEDIUM))
                .transform(RoundCornerTransform.CenterCropRoundCorner(context.getPixelDimension(R.dimen.standard_card_margin)))
                .intoView(firstImage)
        }
    }

    /**
     * The params object is changed in place. The caller uses it inside updateLayoutParams, which
     * applies the change.
     */
    private fun setSquareSize(width: Int, params: ViewGroup.LayoutParams) {
        params.height = width
        params.width = width
    }

    fun setup(image: WishProductExtraImage?) {
        if (image == null) {
            return
        }
        // isVideo sets the marker and also decides whether the generated thumbnail can stand in
        // for a missing image.
        val isVideo = image.sourceType == WishProductExtraImage.SourceType.Video
        val thumbnail = image.image
        if (thumbnail != null) {
            bindImage(thumbnail, isVideo)
        } else if (isVideo) {
            setVideoThumbnail(image.generatedThumbnail)
        }
    }

    /**
     * For example, a resource that resolves to 96px makes firstImage 96 by 96.
     */
    fun setImageSize(@DimenRes imageSizeResId: Int) {
        val size = getDimensionPixelSize(imageSizeResId)
        binding.firstImage.updateLayoutParams { setSquareSize(size, this) }
    }
}
