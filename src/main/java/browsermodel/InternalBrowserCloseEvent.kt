package browsermodel

/** Why the internal browser closed, as the browser reported it. */
data class InternalBrowserCloseEvent(val source: String)
