/*
 * Logs the user out locally by wiping referral, session, config, experiment, cart and payment
 * state and the saved login secrets. clearSession and clearAfterError both funnel into
 * clearAuthState. The error path uses the ErrorContext to decide whether the Facebook and Google
 * sign-ins must also be dropped.
 */
package app.login3

import referral.ReferralSectionSpec
import app.datacontrol.DataControlSettings
import app.device.LoginPreferences
import app.alnoro.AlnoRoManager
import app.lifecycle.ProductBuyBarInfoHolder
import app.network.error.DeeplinkStore
import app.popup.CartStateHolder
import config.AppSession
import config.ExperimentDataCenter
import config.AppContext
import app.config.AppConfig
import session.UserSession
import facebook.FacebookSessionManager
import payments.PaymentFeatureFlags

object SessionCleaner {
    fun clearSession() {
        clearAuthState(false, false)
    }

    fun clearAfterError(errorContext: ErrorContext) {
        val facebookCommunicationError = errorContext.facebookCommunicationError
        // Facebook is reset only on a communication error, and Google on any positive error code
        // or missing preauthorization, e.g. googleErrorCode 12 resets Google while 0 does not.
        clearAuthState(
            facebookCommunicationError,
            errorContext.googleErrorCode > 0 || errorContext.googlePreauthorizationMissing
        )
    }

    fun clearAuthState(resetFacebook: Boolean, resetGoogle: Boolean, resetSession: Boolean = true) {
        ReferralSectionSpec.getInstance().clear()
        // This check reads UserSession before its reset below, so the stored user names and
        // identifiers are dropped only for a merchant, or in merchant-only mode, while a user is
        // still logged in.
        if (UserSession.getInstance().isLoggedIn && (UserSession.getInstance().isMerchant || AppConfig.getInstance().isMerchantOnlyMode)) {
            LoginPreferences.putString("LoggedInUserName", null)
            LoginPreferences.putString("user_login_email", null)
            LoginPreferences.putString("user_login_phone", null)
            LoginPreferences.putString("LoggedInUser", null)
        }
        // Passing resetSession false leaves the deeplink store's user untouched while all other
        // state is still cleared.
        if (resetSession) {
            DeeplinkStore.Companion.getInstance().updateUser(null, AppConfig.SessionState.LOGGED_OUT_USER.toString())
            DeeplinkStore.Companion.getInstance().updateUserData(null)
        }
        AppConfig.getInstance().reset(true)
        UserSession.getInstance().reset(true)
        ExperimentDataCenter.getInstance().reset(true)
        AppSession.getInstance().reset(true)
        AppContext.getInstance().reset(true)
        DataControlSettings.reset()
        ProductBuyBarInfoHolder.clear()
        AlnoRoManager.clearCartSpec()
        CartStateHolder.clear()
        if ("PaymentModePartnerPayInFour" == LoginPreferences.getString("payment_mode")) {
            LoginPreferences.remove("payment_mode")
        }
        // Backing up before clearing keeps the relogin copy that
        // LoginCredentialStore.getStoredCredential reads.
        LoginCredentialStore.backupReloginPassword()
        LoginCredentialStore.clearUserLoginPassword()
        if (resetFacebook) {
            FacebookSessionManager.getInstance().getLoginManager().logOut()
            LoginCredentialStore.clearFbUserId()
        }
        if (resetGoogle) {
            PaymentFeatureFlags.getInstance().getClient().signOut()
            LoginCredentialStore.clearGoogleUserId()
        }
        LoginPreferences.remove("uploadedPushToken")
        LoginPreferences.remove("emailConfirmationRequested")
    }
}
