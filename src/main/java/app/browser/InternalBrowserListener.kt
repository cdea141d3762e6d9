/*
 * Receives browser actions, with an optional message, from InternalBrowserObservable.
 */
package app.browser

internal interface InternalBrowserListener {
    
    fun onBrowserEvent(action: String, message: String?)
}
