package app.fullscreen

import webview.bridge2.WebViewOwnership

/**
 * Request to resize the fullscreen view to [height].
 */
internal data class ResizeFullscreenRequest(
    val height: Float,
    val role: WebViewOwnership
)
