package app.cache

import observable.AddressVerificationResponse

/**
 * One-shot listener that runs its action the first time the value equals expected.
 */
class ValueMatchObserver(
    private val expected: Any?,
    private val action: () -> Unit,
    private val store: MutableObservableValue<Any?>
) : AddressVerificationResponse {

    override fun onChanged(value: Any?) {

        if (expected == value) {

            action()

            // Removal comes after the action, so the action always runs before detaching.
            store.removeListener(this)
        }
    }
}
