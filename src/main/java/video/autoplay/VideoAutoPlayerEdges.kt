package video.autoplay

import androidx.lifecycle.LifecycleOwner
import app.address.VideoConfig
import java.util.Collections

/**
 * Plays the first video in the range, and pauses all others
 */
class VideoAutoPlayerEdges(
    lifecycleOwner: LifecycleOwner?,
) : VideoPlayManager(
    VideoConfig(mute = true, shouldClip = true, startPositionMs = 0L, endPositionMs = 3000L, singlePlay = true, playWhenHalfVisible = false),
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

    /**
     * The range is inclusive. The first position always plays, whether visible or not. Every later
     * position up to endPosition is paused.
     */
    override fun playRange(playPosition: Int, endPosition: Int) {
        player.playPlayer(playPosition)

        for (i in playPosition + 1..endPosition) {
            if (player.isPlaying(i)) {
                player.pausePlayer(i)
            }
        }
    }
}
