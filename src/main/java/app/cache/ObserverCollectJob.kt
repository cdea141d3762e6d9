/*
 * Bridges a MutableObservableValue into a channel producer: it registers a listener that forwards
 * each non-null value with trySend, then suspends until the channel closes, when ObserverRemover
 * detaches that listener. Null values are skipped.
 */
package app.cache

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import listener.ValueListener

class ObserverCollectJob(private val store: MutableObservableValue<Any?>) {

    suspend operator fun invoke(collector: ProducerScope<Any?>) {

        val listener = ValueListener<Any?> { collector.emitNonNull(it) }

        store.addListener(listener)

        collector.awaitClose(ObserverRemover(store, listener))
    }

    fun ProducerScope<Any?>.emitNonNull(value: Any?) {

        value?.let { trySend(it) }
    }
}
