/*
 * Video tile for a content product. setUp starts playback through the base class, using the
 * container as the error view and the controls as the tag view. It then fills the logo, the
 * formatted duration and three text fields from the spec.
 */
package app.garrofen

import com.dorrenia.wish.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.address.ExoVideoHelper
import app.binding.PlayerLayoutBinding
import app.content.tile.ContentProductTile
import app.device.TimeParts
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.toTextViewState

class ProductVideoTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseVideoTile(context, attrs, defStyle) {
    /**
     * The two-argument inflate attaches the layout directly to this tile.
     */
    private val binding = PlayerLayoutBinding.inflate(getLayoutInflater(), this)

    @SuppressLint("SetTextI18n")
    fun setUp(spec: ContentProductTile, exoVideoHelper: ExoVideoHelper?, position: Int) {
        val videoUrl = spec.videoPreviewUrl
        playVideo(
            exoVideoHelper,
            videoUrl,
            position,
            binding.playerView,
            binding.container,
            binding.controls
        )

        binding.logoImage.setImageResource(R.drawable.favicon)
        // Seconds are widened to Long before multiplying, so 90 becomes 90000 ms and large values
        // cannot overflow Int.
        binding.timeText.text = TimeParts.formatDuration(spec.durationInSeconds.toLong() * 1000)
        binding.subtitleText.bindTextView(spec.priceSpec?.toTextViewState())
        binding.durationText.bindTextView(spec.secondaryPriceSpec?.toTextViewState())
        binding.titleText.bindTextView(spec.titleSpec?.toTextViewState())
    }
}
