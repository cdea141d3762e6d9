package app.cache

import observable.AddressVerificationResponse

/**
 * Used as the awaitClose block, so the listener is detached once the channel closes.
 */
class ObserverRemover(private val store: MutableObservableValue<Any?>, private val observer: AddressVerificationResponse) :
    () -> Unit {
    override fun invoke() {
        store.removeListener(observer)
    }
}
