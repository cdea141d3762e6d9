package facebook

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.FacebookSdk
import com.facebook.Profile

/** The app's Facebook session: its login manager logs the Facebook user out of this app. */
class FacebookSessionManager private constructor() {
    private val loginManager = LoginManager()

    fun getLoginManager(): LoginManager = loginManager

    class LoginManager {
        /**
         * Drops the Facebook access and authentication tokens and the cached profile. Without the Facebook SDK started
         * (Facebook sign-in is not part of the app) there are none.
         */
        fun logOut() {
            if (!FacebookSdk.isInitialized()) return
            AccessToken.setCurrentAccessToken(null)
            AuthenticationToken.setCurrentAuthenticationToken(null)
            Profile.setCurrentProfile(null)
        }
    }

    companion object {
        private val instance = FacebookSessionManager()

        @JvmStatic
        fun getInstance(): FacebookSessionManager = instance
    }
}
