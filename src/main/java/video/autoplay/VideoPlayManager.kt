/*
 * Forms the base for the autoplay strategies. It holds one ExoVideoHelper built from the
 * subclass's VideoConfig, a map from position to registered view, and an optional lifecycle
 * observer. Subclasses decide in handlePositions which positions play. The observer pauses
 * everything on pause, runs handlePositions again over every registered position on resume, and
 * releases all players on destroy.
 */
package video.autoplay

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.address.ExoVideoHelper
import app.address.VideoConfig
import com.dorrenia.wish.application.main.WishApplication

abstract class VideoPlayManager(
    videoConfig: VideoConfig,
    lifecycleOwner: LifecycleOwner?,
) : VideoPlayerController {

    /**
     * Built from the application context, not from the lifecycle owner.
     */
    val player: ExoVideoHelper = ExoVideoHelper(WishApplication.getInstance().applicationContext, videoConfig)

    /**
     * Only registerView fills this map; subclasses read it to check visibility, and onResume
     * replays its keys.
     */
    protected val viewsByPosition = mutableMapOf<Int, View>()

    init {
        // With a null owner no observer is added, so nothing pauses, resumes or releases the
        // players on lifecycle changes.
        lifecycleOwner?.let {
            it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    player.pauseAll()
                }

                override fun onResume(owner: LifecycleOwner) {
                    handlePositions(viewsByPosition.keys.toList())
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    player.releaseAllPlayers(true)
                    // Removes the observer once the owner is destroyed, after releasing the
                    // players.
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    protected abstract fun handlePositions(positionList: List<Int>)

    /**
     * When isAdd is false the position is dropped whatever view is passed; adding a position again
     * replaces the earlier view.
     */
    fun registerView(position: Int, isAdd: Boolean, view: View) {
        if (isAdd) {
            viewsByPosition[position] = view
        } else {
            viewsByPosition.remove(position)
        }
    }

    /**
     * Only pauses the player; the position stays in viewsByPosition until registerView removes it.
     */
    override fun removePosition(playPosition: Int) {
        if (player.isPlaying(playPosition)) {
            player.pausePlayer(playPosition)
        }
    }

    /**
     * True once the helper has a player for the position, whether or not its view is visible.
     */
    override fun isPlayable(playPosition: Int): Boolean {
        return player.hasPlayer(playPosition)
    }
}
