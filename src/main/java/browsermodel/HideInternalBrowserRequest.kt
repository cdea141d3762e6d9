package browsermodel

/** A request to close the internal browser that the session opened. */
data class HideInternalBrowserRequest(val sessionId: String)
