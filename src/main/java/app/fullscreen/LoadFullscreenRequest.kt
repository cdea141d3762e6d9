package app.fullscreen

/**
 * Request to load [url] in fullscreen.
 */
data class LoadFullscreenRequest(val url: String)
