/*
 * Picks one reaction to a login error by testing error code, login mode and flags in a fixed
 * order, where the first match wins. The reactions are: open the swipeable authentication screen,
 * hand off to one of two optional callbacks, clear the Facebook session and show a sign-in popup,
 * show a conversion error, or fall back to an error dialog built from the context. Some callbacks
 * are nullable, so their branches can end with nothing happening.
 */
package app.auth2

import analytics.EventLogger
import android.content.Intent
import app.login3.mode.LoginModeMapper
import app.login3.ErrorContext
import app.login3.LoginCredentialStore
import app.login3.LoginMode
import com.dorrenia.wish.R
import com.facebook.AccessToken
import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import provider.LoginFlow

object LoginErrorHandler {

    interface SocialLoginErrorCallback {
        fun onSocialLoginError(errorContext: ErrorContext)
    }

    interface LoginErrorCallback {
        fun onLoginModeRequired(loginMode: LoginFlow.AuthType)

        fun onErrorMessage(errorMessage: String)
    }

    fun handleLoginError(
        baseActivity: BaseActivity,
        errorContext: ErrorContext,
        socialLoginErrorCallback: SocialLoginErrorCallback?,
        loginErrorCallback: LoginErrorCallback?,
        isTempUser: Boolean,
    ) {
        // Code 10 redirects only for a signup that has an email; without both, it matches no later
        // branch and ends at the error dialog.
        if (errorContext.errorCode == 10 &&
            errorContext.email != null &&
            errorContext.isSignup
        ) {
            baseActivity.apply {
                startActivity(
                    Intent(
                        baseActivity,
                        SwipeableAuthenticationActivity::class.java
                    )
                )
            }
        } else if (errorContext.errorCode == 12 &&
            (
                errorContext.loginMode == LoginMode.GOOGLE ||
                    errorContext.loginMode == LoginMode.FACEBOOK
                )
        ) {
            socialLoginErrorCallback?.onSocialLoginError(errorContext)
        } else if (errorContext.errorCode == 13 &&
            errorContext.loginMode == LoginMode.FACEBOOK
        ) {
            EventLogger.TrackingEvent.IMPRESSION_FACEBOOK_PASSWORD_CHANGED_POPUP.send()
            // Both Facebook branches drop the SDK's current access token and the stored Facebook
            // user id before the popup, whose click is tracked with the given event.
            AccessToken.setCurrentAccessToken(null)
            LoginCredentialStore.clearFbUserId()
            baseActivity.serviceFragment?.showPopup(
                baseActivity.getString(
                    R.string.facebook_password_changed_popup
                ),
                EventLogger.TrackingEvent.CLICK_FACEBOOK_PASSWORD_CHANGED_POPUP_SIGN_IN
            )
        } else if (errorContext.errorCode == 11 &&
            errorContext.loginMode == LoginMode.FACEBOOK
        ) {
            EventLogger.TrackingEvent.IMPRESSION_FACEBOOK_OTHER_ERROR_POPUP.send()
            AccessToken.setCurrentAccessToken(null)
            LoginCredentialStore.clearFbUserId()
            baseActivity.serviceFragment?.showPopup(
                baseActivity.getString(
                    R.string.facebook_other_error_popup
                ),
                EventLogger.TrackingEvent.CLICK_FACEBOOK_ERROR_POPUP_SIGN_IN
            )
        } else if (errorContext.errorCode == 14) {
            loginErrorCallback?.onLoginModeRequired(
                LoginModeMapper.toAuthType(errorContext.loginMode)
            )
        } else if (isTempUser && errorContext.errorCode == 9) {
            EventLogger.TrackingEvent.IMPRESSION_LOUX_CONVERSION_ERROR.send()
            baseActivity.showLouxConversionError()
        } else if (errorContext.errorCode == 15 &&
            loginErrorCallback != null &&
            errorContext.errorMessage != null
        ) {
            loginErrorCallback.onErrorMessage(checkNotNull(errorContext.errorMessage))
        } else {
            baseActivity.showErrorDialog(LoginModeMapper.toErrorDialog(errorContext))
        }
    }
}
