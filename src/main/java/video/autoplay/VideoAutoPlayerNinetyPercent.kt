/*
 * Plays videos that are at least 90% visible, with at most two playing at once, and pauses the
 * rest. handlePositions splits the positions it is given into visible and not visible and pauses
 * those not visible. It then starts the lowest visible positions that are not yet playing until
 * two are playing. playRange turns a range into a list of positions and passes it to
 * handlePositions.
 */
package video.autoplay

import androidx.lifecycle.LifecycleOwner
import app.address.VideoConfig
import app.text2.isVisibleByPercent

/**
 * Plays any video in the range with at least 90% visibility, up to a maximum of 2 videos
 */
class VideoAutoPlayerNinetyPercent(lifecycleOwner: LifecycleOwner?) : VideoPlayManager(
    VideoConfig(mute = true, shouldClip = false, startPositionMs = 0, endPositionMs = 3000, singlePlay = false, playWhenHalfVisible = true),
    lifecycleOwner = lifecycleOwner
) {

    override fun handlePositions(positionList: List<Int>) {
        val visiblePositionList = mutableListOf<Int>()

        // A position with no registered view counts as not visible and is paused.
        positionList.forEach { position ->
            if (viewsByPosition[position]?.isVisibleByPercent(0.9) == true) {
                visiblePositionList.add(position)
            } else {
                player.pausePlayer(position)
            }
        }

        if (visiblePositionList.isEmpty()) {
            return
        }

        // Videos already playing use up slots: with one playing, maxPlayable is 1, so only the
        // lowest new visible position starts.
        val maxPlayable = 2 - player.getPlayingPositions().size
        if (maxPlayable < 1) {
            // We can't play anymore videos
            return
        }
        // Skips positions already playing and sorts the rest in ascending order, so lower
        // positions get the free slots first: with none playing, visible 7, 4 and 9 plays 4 and 7
        // and pauses 9.
        visiblePositionList.filterNot { player.getPlayingPositions().contains(it) }.sorted().forEachIndexed { index, position ->
            if (index < maxPlayable) {
                // We haven't reached the limit for playing videos
                player.playPlayer(position)
            } else if (!player.getPlayingPositions().contains(position)) {
                player.pausePlayer(position)
            }
        }
    }

    override fun playRange(playPosition: Int, endPosition: Int) {
        // The range includes both ends: 3..5 checks 3, 4 and 5.
        handlePositions((playPosition..endPosition).toList())
    }

    companion object
}
