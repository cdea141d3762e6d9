/*
 * Runs an action when the store reports a value equal to the expected one, then unregisters itself
 * from that store so later matches do nothing.
 */
package app.cache

import listener.ValueListener

class ValueMatchObserver<T>(
    private val expected: T,
    private val action: () -> Any,
    private val store: MutableObservableValue<T>
) : ValueListener<T> {

    override fun onValueChanged(value: T) {

        if (expected == value) {

            action()

            store.removeListener(this)
        }
    }
}
