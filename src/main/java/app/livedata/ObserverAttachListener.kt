/*
 * Ties a LiveData observer to a view's window attachment. Attaching starts forever-observation and
 * detaching removes it, so no updates arrive while the view is detached.
 */
package app.livedata

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserverAttachListener<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        liveData.observeForever(observer)
    }

    override fun onViewDetachedFromWindow(v: View) {
        liveData.removeObserver(observer)
    }
}
