/*
 * Binds a video tile: playback goes to the base class's playVideo with this tile's player, frame
 * and info views, and the rest of the tile is filled from the spec, covering aspect ratio, text, a
 * formatted duration and a circle-cropped avatar.
 */
package app.garrofen

import com.dorrenia.wish.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.ExoVideoHelper
import app.attrs.ImageLoaders
import app.binding.VideoPlayerBinding
import app.content.tile.ContentInfluencerTileSpec
import app.device.TimeParts
import app.image.ImageRequestOptions
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.toTextViewState

class VideoTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseVideoTile(context, attrs, defStyle) {
    /**
     * Inflates the player layout into this view, which supplies the player, frame and info layout
     * that playVideo receives.
     */
    private val binding = VideoPlayerBinding.inflate(getLayoutInflater(), this)

    @SuppressLint("SetTextI18n")
    fun setUp(spec: ContentInfluencerTileSpec, exoVideoHelper: ExoVideoHelper?, position: Int) {
        val videoUrl = spec.videoUrl
        // Playback is started before the spacer ratio is set; when the spec has no aspect ratio,
        // the ratio falls back to 1:1.3.
        playVideo(
            exoVideoHelper,
            videoUrl,
            position,
            binding.playerView,
            binding.frame,
            binding.infoLayout
        )

        (binding.spacer.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
            spec.aspectRatio ?: "1:1.3"

        with(binding.titleText) {
            bindTextView(spec.titleSpec?.toTextViewState())
        }
        with(binding.durationText) {
            // The duration text view shows the spec's name text, while the formatted duration goes
            // into the subtitle view below.
            bindTextView(spec.nameSpec?.toTextViewState())
        }
        with(binding.subtitleText) {
            // Seconds are converted to milliseconds before formatting, so 75 seconds becomes
            // 75000.
            binding.subtitleText.text = TimeParts.formatDuration(
                spec.durationSeconds.toLong() * 1000
            )
        }

        // The avatar is circle-cropped and shows the generic placeholder drawable while it loads.
        val profileOptions = ImageRequestOptions.circleCrop()
        ImageLoaders.forView(binding.iconImage)
            .load(spec.avatarUrl)
            .setOptions(profileOptions)
            .setPlaceholderId(R.drawable.shape_generic_placeholder)
            .intoView(binding.iconImage)
    }
}
