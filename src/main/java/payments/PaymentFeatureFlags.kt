package payments

import app.attrs.AppContextHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Whether Google Play services are usable on this device: push tokens of type "3", Google Pay and
 * Google sign-in need them. getClient is the Google sign-in client that a logout signs out.
 */
class PaymentFeatureFlags private constructor() {

    fun isEnabled(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextHolder.getContext()) ==
            ConnectionResult.SUCCESS

    fun isGooglePayAvailable(): Boolean = isEnabled()

    fun isGoogleSignInEnabled(): Boolean = isEnabled()

    fun getClient(): GoogleSignInClient =
        GoogleSignIn.getClient(AppContextHolder.getContext(), GoogleSignInOptions.DEFAULT_SIGN_IN)

    companion object {
        private val instance = PaymentFeatureFlags()

        @JvmStatic
        fun getInstance(): PaymentFeatureFlags = instance
    }
}
