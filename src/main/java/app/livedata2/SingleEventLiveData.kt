package app.livedata2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import app.startup.LogFacade
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each newly set value only once: the first observer that receives it consumes it, so
 * actions are not performed multiple times by different observers.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {
    /**
     * Set on every new value and cleared by the first observer that receives it, so later
     * observers and repeat deliveries see nothing.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            LogFacade.broadcaster.log(
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(
            owner,
            Observer {
                // The atomic check-and-clear lets only one wrapped observer consume a given value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
            },
        )
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    fun clearValue() {
        setValue(null)
    }
}
