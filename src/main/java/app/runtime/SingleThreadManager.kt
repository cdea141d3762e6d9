/*
 * Tracks at most one thread per ThreadPurpose. Starting a purpose interrupts and forgets its
 * previous thread, then records the new one.
 */
package app.runtime

import app.cash.paykit.core.utils.ThreadPurpose

class SingleThreadManager(private val logger: app.cash.paykit.logging.CashAppLogger) : ThreadManager {

    companion object {
        private const val TAG = "SingleThreadManager"
    }

    private val threads: MutableMap<ThreadPurpose, Thread?> = mutableMapOf()

    override fun interruptThread(purpose: ThreadPurpose) {
        try {
            threads[purpose]?.interrupt()
        } catch (throwable: Exception) {
            logger.logError(TAG, "Failed to interrupt thread: ${purpose.name}", throwable)
        } finally {
            // This runs even when interrupt throws, so the slot is always cleared before a later
            // start records its new thread.
            threads[purpose] = null
        }
    }

    override fun startThread(purpose: ThreadPurpose, runnable: Runnable): Thread {
        // Only one thread per purpose: any previous one is interrupted first
        interruptThread(purpose)
        // The thread is named after the purpose and returned unstarted, so the caller must call
        // start().
        return Thread(runnable, purpose.name).also { threads[purpose] = it }
    }

}
