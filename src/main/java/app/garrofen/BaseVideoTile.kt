/*
 * Gives tile views a controller-less video player that a subclass drives through playVideo, which
 * it calls with a helper, a URL, a slot position and three views. The base class asks the helper
 * to create the player, prepares it, and shows the error view and hides the tag view when no
 * player comes back. It also clips the player view to rounded corners. A listener then hides the
 * error view on the first rendered frame, shows it on a playback error, and updates the tag view
 * whenever playing starts or stops. The helper and position stored by playVideo are reused on
 * detach to pause that slot's player.
 */
package app.garrofen

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.ExoVideoHelper
import com.dorrenia.wish.R
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibility
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

open class BaseVideoTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private var videoHelper: ExoVideoHelper? = null
    private var player: ExoPlayer? = null
    /**
     * Stays -1 until playVideo stores the slot, and onDetachedFromWindow passes it to pausePlayer.
     */
    private var position = -1

    private val outlineProvider = RoundedOutlineProvider(context)

    protected fun playVideo(exoVideoHelper: ExoVideoHelper?, videoUrl: String?, position: Int, playerView: PlayerView, errorView: View, tagView: View) {
        videoHelper = exoVideoHelper
        this.position = position

        // A null helper or a null createPlayer result leaves player null. The listener is added
        // before prepare, so events raised while preparing reach it.
        player = exoVideoHelper?.createPlayer(videoUrl, position)?.apply {
            addListener(PlaybackListener(errorView, tagView))
            prepare()
        }
        if (player == null) {
            errorView.setVisible()
            tagView.setGone()
        }

        // This is assigned even when player is null, which detaches any player left on this view
        // by an earlier bind.
        playerView.player = player
        playerView.useController = false
        playerView.outlineProvider = outlineProvider
        playerView.clipToOutline = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoHelper?.pausePlayer(position)
    }

    private class RoundedOutlineProvider(private val context: Context) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The view's size is read on every outline request, so the rounded rect follows the
            // view's current width and height.
            outline.setRoundRect(0, 0, view.width, view.height, context.getPixelDimension(R.dimen.corner_radius_large).toFloat())
        }
    }

    private class PlaybackListener(private val errorView: View, private val tagView: View) : Player.Listener {
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            errorView.setGone()
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorView.setVisible()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // Passes !isPlaying, so the tag view's state flips each time playback starts or stops.
            tagView.setVisibility(!isPlaying)
        }
    }
}
