/*
 * Starts observing right away, then drops the observer and adds it again as the view detaches and
 * reattaches.
 */
package app.livedata

import android.view.View
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeOnAttach(view: View, onChanged: (T) -> Unit) {
    val observer = LambdaObserver(onChanged)
    observeForever(observer)
    view.addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
}
