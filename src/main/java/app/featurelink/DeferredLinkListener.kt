/*
 * Callback receiving a deferred link together with the link it resolved to.
 */
package app.featurelink

interface DeferredLinkListener {
    fun onDeferredLinkResolved(originalDeferredLink: String, targetDeferredLink: String)
}
