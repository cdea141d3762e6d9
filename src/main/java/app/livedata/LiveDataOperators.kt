package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T : Any> LiveData<out T?>.filterNonNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    // Nulls are dropped, so the result never emits null.
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

/** A LiveData that follows this one with the same values, so observing it leaves this one's observers alone. */
fun <T> LiveData<T>.copyWithSource(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { result.value = it }
    return result
}

/**
 * Launched on Main because observeForever must run on the main thread.
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) : Job = GlobalScope.launch(Dispatchers.Main) {
    this@observeOnce.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // Unregisters before invoking, so only the first value is delivered.
            this@observeOnce.removeObserver(this)
            observer.invoke(value)
        }
    })
}

/**
 * If owner is destroyed first, nothing is delivered.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    this@observeOnce.observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            this@observeOnce.removeObserver(this)
            observer.invoke(value)
        }
    })
}

// Emits only the first value of the source and then stops listening to it.
fun <T> LiveData<T>.takeFirst(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        result.value = it
        result.removeSource(this)
    }
    return result
}
