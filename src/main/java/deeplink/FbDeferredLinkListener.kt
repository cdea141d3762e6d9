package deeplink

/** Receives the deferred app link of an install: the link as sent and the app link it targets. */
fun interface FbDeferredLinkListener {
    fun onDeferredLinkResolved(originalUrl: String?, targetUrl: String?)
}
