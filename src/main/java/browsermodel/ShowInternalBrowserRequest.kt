package browsermodel

/** A request to open url in the internal browser, closing it again on any of hideOnUrls. */
data class ShowInternalBrowserRequest(
    val url: String,
    val hideOnUrls: String?,
    val sessionId: String
)
