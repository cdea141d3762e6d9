/*
 * Read-only view of a value that can be observed through listeners or as a Flow.
 */
package app.cache

import kotlinx.coroutines.flow.Flow
import listener.ValueListener

interface ObservableValue<T> {
    val value: T

    fun addListener(listener: ValueListener<T>)

    fun asFlow(): Flow<T>
}
