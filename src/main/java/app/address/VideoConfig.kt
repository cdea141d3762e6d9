/*
 * Holds playback settings for one video; only mute can change after construction.
 */
package app.address

data class VideoConfig(
    var mute: Boolean,
    val shouldClip: Boolean,
    val startPositionMs: Long = 0,
    val endPositionMs: Long = 0,
    val singlePlay: Boolean,
    val playWhenHalfVisible: Boolean
)
