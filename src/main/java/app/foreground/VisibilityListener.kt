/*
 * Callbacks for when the whole process enters the foreground or background.
 */
package app.foreground

interface VisibilityListener {
    fun onForeground()
    fun onBackground()
}
