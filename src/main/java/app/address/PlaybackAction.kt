/*
 * Names two playback commands, PLAY and PAUSE, with no attached data.
 */
package app.address

enum class PlaybackAction {
    PLAY,
    PAUSE,
}
