/*
 * Relays process-wide foreground and background transitions to registered listeners. Listeners are
 * held through weak references in a copy-on-write list. When addListener finds the list empty,
 * this object is attached as a process lifecycle observer on the main thread, and onStart and
 * onStop then notify each listener that is still reachable.
 */
package app.foreground

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.visibility.VisibilityListenerRegistry
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ForegroundDispatcher(
    private val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
) : DefaultLifecycleObserver, VisibilityListenerRegistry {

    private val listeners = CopyOnWriteArrayList<WeakReference<VisibilityListener>>()
    /**
     * Bound to the main looper, so posted actions run on the main thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    private fun registerLifecycleObserver(dispatcher: ForegroundDispatcher) {
        processLifecycleOwner.lifecycle.addObserver(dispatcher)
    }

    /**
     * Runs the action inline when already on the main thread; otherwise it is posted and runs
     * after the caller returns.
     */
    private fun runOnMainThread(action: Runnable) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    override fun addListener(listener: VisibilityListener) {
        // The lifecycle observer is attached on the main thread when the first listener arrives.
        if (listeners.isEmpty()) {
            runOnMainThread {
                registerLifecycleObserver(this@ForegroundDispatcher)
            }
        }
        listeners.add(WeakReference(listener))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Iterates a snapshot, so changes to the list during dispatch are not seen; cleared
        // references return null and are skipped.
        for (listener in listeners) {
            listener.get()?.onForeground()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        for (listener in listeners) {
            listener.get()?.onBackground()
        }
    }
}
