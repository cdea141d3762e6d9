package app.network.error

import android.webkit.CookieManager
import app.config.ServerConfig
import okhttp3.Dispatcher

/**
 * State that the app's network clients share. The one OkHttp dispatcher lets the api and image
 * clients run their calls on the same thread pool under one limit. The store also keeps who the
 * requests are made for: the signed-in user and session state, the advertising id, the referral's
 * receiver uid, and how many web views are being set up.
 */
class DeeplinkStore {
    @Volatile
    var userId: String? = null
        private set

    @Volatile
    var sessionState: String? = null
        private set

    @Volatile
    var userData: Any? = null
        private set

    @Volatile
    var advertisingId: String? = null
        private set

    @Volatile
    var receiverUid: String? = null
        private set

    private var webViewSetups = 0

    fun updateUser(userId: String?, sessionState: String?) {
        this.userId = userId
        this.sessionState = sessionState
    }

    fun updateUserData(userData: Any?) {
        this.userData = userData
    }

    fun setAdvertisingId(advertisingId: String?) {
        this.advertisingId = advertisingId
    }

    fun setReceiverUid(receiverUid: String?) {
        this.receiverUid = receiverUid
    }

    @Synchronized
    fun beginWebViewSetup() {
        webViewSetups++
    }

    @Synchronized
    fun endWebViewSetup() {
        if (webViewSetups > 0) webViewSetups--
    }

    companion object {
        private val sharedDispatcher: Dispatcher by lazy { Dispatcher() }
        private val instance = DeeplinkStore()

        @JvmStatic
        fun getDispatcher(): Dispatcher = sharedDispatcher

        @JvmStatic
        fun getInstance(): DeeplinkStore = instance

        /**
         * The session's XSRF token: the server's `_xsrf` cookie, which the API client's cookie jar
         * keeps in the WebView cookie store. Empty before the server has set one.
         */
        @JvmStatic
        fun xsrfToken(): String =
            CookieManager.getInstance().getCookie("https://" + ServerConfig.getInstance().serverHost)
                ?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("_xsrf=") }
                ?.substringAfter('=') ?: ""
    }
}
