package deeplink

import android.os.Handler
import android.os.Looper
import com.dorrenia.wish.application.main.WishApplication
import com.facebook.applinks.AppLinkData

/**
 * Fetches the deferred deep link of this install from the Facebook SDK and hands it to the listener on
 * the main thread (null when there is none or the SDK fails).
 */
class DeferredDeepLinkFetcher {
    fun interface Listener {
        fun onDeepLinkFetched(deepLink: String?)
    }

    fun fetch(listener: Listener) {
        val mainHandler = Handler(Looper.getMainLooper())
        try {
            AppLinkData.fetchDeferredAppLinkData(WishApplication.instance) { data ->
                val link = data?.targetUri?.toString()
                mainHandler.post { listener.onDeepLinkFetched(link) }
            }
        } catch (e: RuntimeException) {
            mainHandler.post { listener.onDeepLinkFetched(null) }
        }
    }
}
