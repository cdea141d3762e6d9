/*
 * Holds one value plus a set of listeners, all guarded by the object's lock. setValue stores the
 * value and then notifies every listener. A newly added listener immediately receives the current
 * value when it is non-null. asFlow bridges this listener model into a Flow that registers on
 * collection and unregisters when collection ends.
 */
package app.cache

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import listener.ValueListener

public class MutableObservableValue<T> internal constructor(initialValue: T? = null) : ObservableValue<T> {
    /**
     * With no initial value, value holds null until the first setValue, which is why addListener
     * checks for null.
     */
    public override var value: T = initialValue as T
        internal set

    private val listeners = HashSet<ValueListener<T>>()
    private fun notifyListeners() {
        // Iterating over a snapshot lets a listener add or remove listeners from inside its
        // callback without breaking the loop.
        listeners.toList().forEach { listener ->
            listener.onValueChanged(value)
        }
    }

    @Synchronized
    public override fun addListener(listener: ValueListener<T>) {
        // Adding the same listener twice gives no second immediate callback, because HashSet.add
        // returns false.
        if (listeners.add(listener) && value != null) {
            listener.onValueChanged(value)
        }
    }

    public override fun asFlow(): Flow<T> = channelFlow {
        val listener = object : ValueListener<T> {
            override fun onValueChanged(value: T) {
                // trySend never blocks the notifying thread; a value it fails to deliver is not
                // retried.
                trySend(value)
            }
        }
        addListener(listener)
        // The listener stays registered exactly as long as the flow is being collected.
        awaitClose { removeListener(listener) }
    }

    @Synchronized
    public fun setValue(value: T) {
        this.value = value
        notifyListeners()
    }

    @Synchronized
    public fun removeListener(listener: ValueListener<T>) {
        listeners.remove(listener)
    }

    @Synchronized
    public fun modifyWith(blockValue: T, block: () -> Any) {
        // Like any addListener call, the ValueMatchObserver receives the current value right away
        // if it is non-null.
        addListener(ValueMatchObserver(blockValue, block, this))
    }
}
