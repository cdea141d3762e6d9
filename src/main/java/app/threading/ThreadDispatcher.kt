package app.threading

interface ThreadDispatcher {

    fun postToMain(runnable: Runnable)

    fun runInBackground(runnable: Runnable)
}
