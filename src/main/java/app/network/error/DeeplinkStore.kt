package app.network.error

import okhttp3.Dispatcher

/**
 * State that the app's network clients share. The one OkHttp dispatcher lets the api and image
 * clients run their calls on the same thread pool under one limit.
 */
class DeeplinkStore {
    companion object {
        private val sharedDispatcher: Dispatcher by lazy { Dispatcher() }

        @JvmStatic
        fun getDispatcher(): Dispatcher = sharedDispatcher
    }
}
