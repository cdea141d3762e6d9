/*
 * Contract for starting and interrupting threads keyed by their ThreadPurpose.
 */
package app.runtime

import app.cash.paykit.core.utils.ThreadPurpose

interface ThreadManager {
    fun interruptThread(purpose: ThreadPurpose)
    fun startThread(purpose: ThreadPurpose, runnable: Runnable): Thread
}
