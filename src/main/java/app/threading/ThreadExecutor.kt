/*
 * Dispatches work either onto the main thread's Looper queue or onto a cached pool that reuses
 * idle threads and creates new ones as needed.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadExecutor(
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper()),
    private val backgroundThreadService: ExecutorService = Executors.newCachedThreadPool(),
) : ThreadDispatcher {

    override fun postToMain(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }

    override fun runInBackground(runnable: Runnable) {
        backgroundThreadService.submit(runnable)
    }
}
