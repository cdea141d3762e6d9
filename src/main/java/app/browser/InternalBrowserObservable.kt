/*
 * Keeps the last dispatched action and message, plus a list of listeners. dispatch stores the pair
 * and then notifies a snapshot of the list. addObserver can replay the stored pair to a newly
 * added listener.
 */
package app.browser

// Shared relay that forwards the latest browser action to every registered listener.
internal class InternalBrowserObservable {
    private val observers = ArrayList<InternalBrowserListener>()
    private var action: String? = null
    private var message: String? = null

    /**
     * The replay happens only when the listener is new and an action has already been dispatched.
     * An observer that is already in the list is ignored entirely.
     */
    fun addObserver(observer: InternalBrowserListener, triggerCurrentNotification: Boolean = false) {
        if (!observers.contains(observer)) {
            observers.add(observer)
            if (triggerCurrentNotification) {
                action?.let {
                    observer.onBrowserEvent(it, message)
                }
            }
        }
    }

    fun removeObserver(observer: InternalBrowserListener) {
        observers.remove(observer)
    }

    fun dispatch(action: String, message: String? = null) {
        this.action = action
        this.message = message
        notifyObservers()
    }

    private fun notifyObservers(){
        val action = this.action ?: return
        val safeActions = message
        // Iterating over a copy lets a listener add or remove observers during its callback
        // without breaking the loop.
        observers.toList().forEach {
            it.onBrowserEvent(action, safeActions)
        }
    }

    companion object {
        private var instance: InternalBrowserObservable? = null

        fun getInstance(): InternalBrowserObservable {
            if (instance == null) {
                instance = InternalBrowserObservable()
            }
            return instance as InternalBrowserObservable
        }
    }
}
