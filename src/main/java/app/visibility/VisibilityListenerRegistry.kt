package app.visibility

import app.foreground.VisibilityListener

/**
 * Takes listeners that are told when the app moves to the foreground or the background.
 */
interface VisibilityListenerRegistry {
    fun addListener(listener: VisibilityListener)
}
