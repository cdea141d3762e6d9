/*
 * Shows a product tile below a video: the preview image, price, optional variations text, and
 * either a star rating or a no-reviews label. Tapping the image logs the product's logInfo and
 * then runs the optional onClick.
 */
package app.solmelia

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.ReviewItemBinding2
import app.carousel.spec.ProductTileV22
import app.text2.applyTextSpec
import app.text2.getLayoutInflater
import app.text2.setVisibilityState
import app.text2.setVisibleOrGone
import com.dorrenia.wish.api.model.WishProductVideoInfo

class VideoProductInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ReviewItemBinding2.inflate(getLayoutInflater(), this)
    private var videoInfo: WishProductVideoInfo? = null

    private fun setStarRating(spec: ProductTileV22) {
        // Exactly one of the star rating and the no-reviews label is shown, depending on whether
        // ratingSpec is present.
        val hasRating = null != spec.ratingSpec
        binding.starRatingView.setVisibleOrGone(hasRating)
        binding.noReviews.setVisibilityState(!hasRating, true)

        spec.ratingSpec?.let {
            // Color.parseColor throws IllegalArgumentException on a malformed color string, and
            // that exception would propagate out of setup.
            binding.starRatingView.setup(
                it.rating, Color.parseColor(it.color), it.textSpec
            )
        }
    }

    private fun handleProductClick(
        product: ProductTileV22, onClick: (() -> Unit)?, view: View?
    ) {
        EventLogger.TrackingEvent.CLICK_VIDEO_CAROUSEL_USER_VIDEO
            .sendWithExtras(product.logInfo)
        onClick?.invoke()
    }

    fun setup(
        videoInfo: WishProductVideoInfo, onClick: (() -> Unit)?, product: ProductTileV22
    ) {
        binding.inlineVideoFeedImageView.setOnClickListener {
            handleProductClick(
                product, onClick, it
            )
        }
        this.videoInfo = videoInfo

        ImageLoaders.forView(this)
            .load(videoInfo.previewUrl)
            .intoView(binding.inlineVideoFeedImageView)

        applyTextSpec(binding.productPrice, product.primaryTextSpec)
        // The variations view is hidden when topTextSpec is null.
        binding.variations.setVisibleOrGone(null != product.topTextSpec)
        applyTextSpec(binding.variations, product.topTextSpec)

        setStarRating(product)
    }
}
