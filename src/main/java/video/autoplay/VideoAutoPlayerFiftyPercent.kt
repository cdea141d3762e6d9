package video.autoplay

import androidx.lifecycle.LifecycleOwner
import app.address.VideoConfig
import app.text2.isVisibleByPercent
import java.util.Collections

/**
 * Plays the first visible video in the range, and pauses all others
 */
class VideoAutoPlayerFiftyPercent(
    lifecycleOwner: LifecycleOwner?,
) : VideoPlayManager(
    VideoConfig(mute = true, shouldClip = false, singlePlay = false, playWhenHalfVisible = false),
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
        // Walks in ascending order, so once a position starts playing, later ones see it and
        // pause.
        for (position in playPosition..endPosition) {
            if (viewsByPosition[position]?.isVisibleByPercent(0.5) == true) {
                // Playing positions outside the range count too, so a playing video above the
                // range blocks all of these.
                if (player.getPlayingPositions().count { it < position } == 0) {
                    // No video before this one is playing, so we are the topmost player
                    player.playPlayer(position)
                } else {
                    player.pausePlayer(position)
                }
            } else {
                // Positions below 50% visibility or with no registered view are paused.
                player.pausePlayer(position)
            }
        }
    }
}
