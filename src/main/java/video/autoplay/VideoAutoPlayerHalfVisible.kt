package video.autoplay

import androidx.lifecycle.LifecycleOwner
import app.address.VideoConfig
import app.text2.isHalfVisible
import java.util.Collections

/**
 * Plays all visible videos in the range, and pauses all others
 */
class VideoAutoPlayerHalfVisible(
    lifecycleOwner: LifecycleOwner?,
) : VideoPlayManager(
    VideoConfig(mute = true, shouldClip = false, singlePlay = false, playWhenHalfVisible = true),
    lifecycleOwner = lifecycleOwner,
) {

    /**
     * An empty list returns early because first() and last() would throw on it.
     */
    override fun handlePositions(positionList: List<Int>) {
        if (positionList.isEmpty()) {
            return
        }

        // In order for the logic to work, we need to check videos in order from first to last.
        Collections.sort(positionList)
        playRange(positionList.first(), positionList.last())
    }

    override fun playRange(playPosition: Int, endPosition: Int) {
        for (position in playPosition..endPosition) {
            // Plays only when the view is at least half visible and a player exists. Everything
            // else in the range is paused, including positions with no registered view.
            if (viewsByPosition[position]?.isHalfVisible == true && player.hasPlayer(position)) {
                player.playPlayer(position)
            } else {
                player.pausePlayer(position)
            }
        }
    }
}
