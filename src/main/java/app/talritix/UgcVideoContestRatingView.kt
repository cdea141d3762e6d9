/*
 * Shows one rating's comment on a button. When the rating has video info, it also shows a frame
 * that switches between a thumbnail and a video player on each tap. setup releases and removes the
 * previous children first, so one view can be bound again and again. A player is created only when
 * a tap shows the video. Hiding it just pauses playback.
 */
package app.talritix

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.address.VideoPlayers
import app.binding.ButtonFrameBinding
import app.text2.getLayoutInflater
import app.text2.isVisible
import app.text2.setGone
import app.text2.setVisible
import app.text2.toggleVisibility
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.video.VideoPlayerView2

class UgcVideoContestRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
	val binding = ButtonFrameBinding.inflate(getLayoutInflater(), this)

	fun setup(rating: WishRating) {
		// This runs before removeAllViews so that players in the old children are released rather
		// than dropped with their views.
		resetPlayers()
		binding.frameContainer.removeAllViews()
		binding.frameContainer.setOnClickListener(null)
		binding.actionButton.text = rating.comment
		// Without video info the view keeps just the comment text, an empty frame and no click
		// listener.
		if (rating.extraVideo == null || rating.extraVideo?.videoInfo == null) {
			return
		}
		// The player starts gone and the thumbnail starts visible, so one toggle keeps them
		// opposite: the first tap shows the player.
		val videoPlayerView = VideoPlayerView2(context).apply {
			layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
			setGone()
		}
		val thumbnailImageView = NetworkImageView(context).apply {
			layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
			setImage(WishImage(rating.videoThumbnailUrlString))
			useDynamicScaling = true
			fitType = NetworkImageView.FitType.END
			setVisible()
		}
		binding.frameContainer.setOnClickListener {
			videoPlayerView.toggleVisibility()
			thumbnailImageView.toggleVisibility()
			// The check follows the toggle, so it sees the visibility after this tap.
			if (videoPlayerView.isVisible()) {
				val videoUrlString =
					rating.extraVideo?.videoInfo?.getUrlString(WishProductVideoInfo.VideoLength.SHORT)
				// Each new show stops and releases any earlier player before creating a fresh one
				// for the SHORT video URL.
				videoPlayerView.player?.run {
					stop()
					release()
				}
				videoPlayerView.player = null
				videoPlayerView.player =
					VideoPlayers.createPlayerWithAudio(context, videoUrlString, false)
				videoPlayerView.player.playWhenReady = true
			} else {
				videoPlayerView.player?.playWhenReady = false
			}
		}
		binding.frameContainer.addView(videoPlayerView)
		binding.frameContainer.addView(thumbnailImageView)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// After this the player is gone and the thumbnail is visible again, so the next tap builds
		// a new player.
		resetPlayers()
	}

	/**
	 * Restores each child to its starting toggle state and frees any player it holds.
	 */
	private fun resetPlayers() {
		for (i in 0 until binding.frameContainer.childCount) {
			when (val child = binding.frameContainer.getChildAt(i)) {
				is VideoPlayerView2 -> {
					child.player?.release()
					child.player = null
					child.setGone()
				}
				is NetworkImageView -> child.setVisible()
			}
		}
	}
}
