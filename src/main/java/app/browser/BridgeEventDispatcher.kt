/*
 * Process-wide holder for one bridge result callback and its id. setCallback replaces both,
 * dispatch forwards an event to the current callback, and clear removes both so later dispatches
 * report that nothing received them.
 */
package app.browser

import java.util.concurrent.atomic.AtomicReference

internal object BridgeEventDispatcher {
    private val callbackRef = AtomicReference<((BridgeResult) -> Unit)?>()
    
    private val callbackIdRef = AtomicReference<Int?>()
    
    val callback: ((BridgeResult) -> Unit)?
        get() = callbackRef.get()
    
    val callbackId: Int?
        get() = callbackIdRef.get()

    fun setCallback(callbackId: Int?, callback: (BridgeResult) -> Unit) {
        callbackRef.set(callback)
        callbackIdRef.set(callbackId)
    }

    // Returns false when no callback is registered to receive the event.
    fun dispatch(event: BridgeResult): Boolean {
        // The callback is read only once, so it still runs even if clear is called right after
        // this read.
        val listener = callback ?: return false
        listener(event)
        return true
    }

    fun clear() {
        callbackRef.set(null)
        callbackIdRef.set(null)
    }
}
