/*
 * Lets callers check whether a position can play, pause one position, and re-evaluate a range of
 * positions.
 */
package video.autoplay

interface VideoPlayerController {

    fun removePosition(playPosition: Int)

    fun isPlayable(playPosition: Int): Boolean

    fun playRange(playPosition: Int, endPosition: Int)
}
