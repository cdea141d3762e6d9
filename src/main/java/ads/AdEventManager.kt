package ads

import com.dorrenia.wish.application.main.WishApplication
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/**
 * The app's ad-event loggers. The mobile-engagement logger sends Facebook app events; it exists
 * only once the Facebook SDK has been initialized, and is null before.
 */
class AdEventManager private constructor() {

    private var logger: AppEventsLogger? = null

    val mobileEngagementAdLogger: AppEventsLogger?
        get() {
            if (logger == null && FacebookSdk.isInitialized()) {
                logger = AppEventsLogger.newLogger(WishApplication.getInstance())
            }
            return logger
        }

    companion object {
        private val instance = AdEventManager()

        @JvmStatic
        fun getInstance(): AdEventManager = instance
    }
}
