package app.fullscreen

import webview.bridge2.WebViewOwnership

/**
 * Request to resize the fullscreen view to [height].
 */
data class ResizeFullscreenRequest(
    val height: Float,
    val role: WebViewOwnership
)
