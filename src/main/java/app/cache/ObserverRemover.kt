/*
 * Detaches one listener from a store when invoked; ObserverCollectJob passes it to awaitClose to
 * end an observation.
 */
package app.cache

import listener.ValueListener

class ObserverRemover(private val store: MutableObservableValue<Any?>, private val observer: ValueListener<Any?>) :
    () -> Unit {
    override fun invoke() {
        store.removeListener(observer)
    }
}
