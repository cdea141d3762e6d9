/*
 * Adapts a Kotlin lambda to a LiveData Observer and calls it with each value.
 */
package app.livedata

import androidx.lifecycle.Observer

class LambdaObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
