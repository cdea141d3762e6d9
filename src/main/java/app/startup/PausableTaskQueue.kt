/*
 * Defers Runnables until resume is called, then runs them in the order they were enqueued. Every
 * read and write of paused happens under the lock on taskQueue, so enqueue and resume cannot
 * interleave. Instances start paused.
 */
package app.startup

import android.os.Handler
import java.util.concurrent.ConcurrentLinkedQueue

// Holds tasks while paused and runs them (on the handler, if any) once resumed.
class PausableTaskQueue(private val handler: Handler?) {

    private val taskQueue: ConcurrentLinkedQueue<Runnable> = ConcurrentLinkedQueue()

    private var paused = true

    private fun postOrRun(task: Runnable) {
        val h = handler
        if (h != null) {
            // With a handler, tasks run later on that handler's thread. Without one, they run
            // right away on the caller's thread while the lock is still held.
            h.post(task)
        } else {
            task.run()
        }
    }

    fun pause() {
        // Only affects later enqueue calls. Tasks already handed on are not pulled back.
        synchronized(taskQueue) { paused = true }
    }

    fun enqueue(task: Runnable) {
        synchronized(taskQueue) {
            if (paused) {
                taskQueue.add(task)
            } else {
                postOrRun(task)
            }
        }
    }

    fun resume() {
        synchronized(taskQueue) {
            paused = false
            // Draining while holding the lock makes a concurrent enqueue wait, so new tasks cannot
            // jump ahead of queued ones.
            while (!taskQueue.isEmpty()) {
                taskQueue.poll()?.let { postOrRun(it) }
            }
        }
    }
}
