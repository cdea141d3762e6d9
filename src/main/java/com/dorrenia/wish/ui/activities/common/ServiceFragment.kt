package com.dorrenia.wish.ui.activities.common

import android.os.Bundle
import analytics.EventLogger
import app.auth2.LoginErrorHandler
import app.device.AppStoreNavigator
import app.device.PreferenceStore
import app.cart.modal.FeedSource
import app.login3.AuthenticationManagerLogging
import app.login3.ErrorContext
import app.login3.LoginFailure
import app.login3.mode.LoginModeMapper
import auth.AuthRequest
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.activity.productdetails.featureviews.ProductSharePromptDialogFragment
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.SignupDeeplinkLogService
import com.dorrenia.wish.dialog.BaseDialogFragment
import deeplink.FbDeferredLinkListener
import feed.UniversalFeedResponse
import provider.LoginFlow
import tracking.AuthTracker

abstract class ServiceFragment : BaseFragment() {

    class LoginListener(
        private val fragment: ServiceFragment,
        private val authType: LoginFlow.AuthType,
        callback: LoginErrorHandler.LoginErrorCallback?,
        private val requestContext: AuthRequest.LoginRequestContext,
        listener: ActivityResultCallback?,
    ) : LoginFlow.AuthCallback {

        class LoginErrorListener(
            listener: ActivityResultCallback?,
            private val errorContext: LoginFailure.LoginErrorContext?,
        ) : LoginErrorHandler.SocialLoginErrorCallback {
            override fun onSocialLoginError(newErrorContext: ErrorContext) = Unit
        }

        /**
         * The attempt tracking below runs directly in this callback, not inside the pushFragment
         * block.
         */
        override fun onLoginSuccess(
            userId: String?,
            isNewUser: Boolean,
            signupFlowContext: AuthRequest.SignupFlowContext?,
        ) {
            fragment.pushFragment { activity ->
                AuthenticationManagerLogging.logAuthFlowEnd(false)
                activity.finishSignup(isNewUser, signupFlowContext)
            }
            // isNewUser decides whether this counts as a signup attempt or a login attempt.
            if (isNewUser) {
                AuthTracker.logSignupAttempt(authType)
            } else {
                AuthTracker.logLoginAttempt(authType)
            }
        }

        /**
         * The callback and listener given to the constructor are not forwarded; null goes in their
         * place.
         */
        override fun onLoginError(errorContext: LoginFailure.LoginErrorContext?) {
            fragment.pushFragment { activity ->
                handleLoginErrorForActivity(errorContext, authType, null, requestContext, null, activity)
            }
        }

        override fun onCancel() {
            fragment.pushFragment { activity -> activity.hideLoginProgress() }
        }

        companion object {
            @JvmStatic
            fun handleLoginErrorForActivity(
                errorContext: LoginFailure.LoginErrorContext?,
                authType: LoginFlow.AuthType,
                callback: LoginErrorHandler.LoginErrorCallback?,
                requestContext: AuthRequest.LoginRequestContext,
                listener: ActivityResultCallback?,
                activity: BaseActivity,
            ) {
                showLoginErrorDialog(errorContext, authType, callback, requestContext, listener, activity)
            }

            private fun showLoginErrorDialog(
                errorContext: LoginFailure.LoginErrorContext?,
                authType: LoginFlow.AuthType,
                callback: LoginErrorHandler.LoginErrorCallback?,
                requestContext: AuthRequest.LoginRequestContext,
                listener: ActivityResultCallback?,
                activity: BaseActivity,
            ) {
                // Logs the failed step, then the error code when there is one, and only then
                // closes the flow as failed.
                AuthenticationManagerLogging.apply {
                    logAuthFlowStep(AuthenticationManagerLogging.AuthFlowStep.UNABLE_TO_LOGIN)
                    errorContext?.let { logErrorCode(it.errorCode, it.errorMessage) }
                    logAuthFlowEnd(true)
                }
                // Progress is hidden even when errorContext is null. In that case no error dialog
                // is shown.
                activity.hideLoginProgress()
                if (errorContext != null) {
                    LoginErrorHandler.handleLoginError(
                        activity,
                        LoginModeMapper.toErrorContext(errorContext, authType),
                        LoginErrorListener(listener, errorContext),
                        callback,
                        !requestContext.message.isNullOrEmpty(),
                    )
                }
            }
        }
    }

    class SignupListener(private val fragment: ServiceFragment) : LoginFlow.AuthCallback {
        override fun onLoginSuccess(
            userId: String?,
            isNewUser: Boolean,
            signupFlowContext: AuthRequest.SignupFlowContext?,
        ) {
            // Only an AttributionAction signup context triggers handleAttributionAction. Progress
            // is hidden and the flow ended either way.
            fragment.pushFragment { activity ->
                signupFlowContext?.takeIf {
                    it.type == AuthRequest.SignupFlowContext.FlowType.AttributionAction
                }?.let { fragment.handleAttributionAction(it.signupAction) }
                activity.hideProgress()
                AuthenticationManagerLogging.logAuthFlowEnd(false)
            }
        }

        override fun onLoginError(errorContext: LoginFailure.LoginErrorContext?) {
            fragment.pushFragment { activity ->
                EventLogger.TrackingEvent.IMPRESSION_LOG_OUT_DESERIALIZATION_FAILED.send()
                activity.resetSession()
                AuthenticationManagerLogging.logAuthFlowEnd(true)
            }
        }

        override fun onCancel() {
            fragment.pushFragment { activity ->
                activity.resetSession()
                AuthenticationManagerLogging.logAuthFlowEnd(true)
            }
        }
    }

    class ProductSharePromptListener(private val fragment: UiFragment<*>) :
        ProductSharePromptDialogFragment.ShareListener {
        /**
         * Logs only when the fragment is a ProductDetailsFragment; otherwise this does nothing.
         */
        override fun onShare() {
            (fragment as? ProductDetailsFragment)
                ?.logShareDialogClick("click_share_dialog")
        }
    }

    class DialogConfirmListener(
        private val fragment: ServiceFragment,
        private val item: WishCartItem,
        private val product: WishProduct,
        private val index: Int,
        private val value: WishLocalizedCurrencyValue,
        private val cart: WishCart,
        private val source: FeedSource,
        private val response: UniversalFeedResponse,
        private val callback: CartServiceFragment.UndoCartCallback,
    ) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) = Unit

        /**
         * Confirmation runs on dismissal, not on a result, so any dismissal of the dialog applies
         * it.
         */
        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
            fragment.onDialogConfirmed(
                item,
                product,
                index,
                value,
                cart,
                source,
                response,
                callback,
            )
        }
    }

    class DeferredLinkListener(private val params: HashMap<String, String?>) :
        FbDeferredLinkListener {
        override fun onDeferredLinkResolved(originalUrl: String?, targetUrl: String?) {
            // Writes into the caller's map, so the two deferred-link keys stay in that map after
            // this call.
            params["FB_ORIGINAL_DEFERRED_LINK"] = originalUrl
            params["FB_TARGET_DEFERRED_LINK"] = targetUrl
            // Sent on every resolution, before the one-time check below.
            EventLogger.trackEventTypeWithInfo(
                EventLogger.TrackingEvent.IMPRESSION_MOBILE_FB_SDK_POST_CALL,
                params,
            )
            // The stored flag limits everything after this point to the first resolution while it
            // stays set.
            if (PreferenceStore.getBoolean("FacebookDeferredLinkChecked")) return
            PreferenceStore.setBoolean("FacebookDeferredLinkChecked", true)
            // A null or empty target counts as a non-Facebook deferred install.
            if (targetUrl.isNullOrEmpty()) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NON_FB_DEFERRED)
            } else {
                // The original URL and the target URL go under separate keys. Only the original is
                // sent to the signup deeplink log.
                PreferenceStore.setString(
                    "SlideshowAddFbDeepLink",
                    originalUrl,
                )
                PreferenceStore.setString(
                    "CachedDeferredDeepLink",
                    targetUrl,
                )
                SignupDeeplinkLogService().logSignupDeeplink(
                    originalUrl,
                    null,
                    null,
                )
            }
        }
    }

    class RateAppDialogListener(private val fragment: ServiceFragment) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            choice: Int,
            results: Bundle,
        ) {
            // 1 rates and opens the store page, 2 declines, 3 asks to be reminded. Any other value
            // is ignored.
            when (choice) {
                1 -> {
                    EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_RATE)
                    fragment.pushFragment { activity -> AppStoreNavigator.openStorePage(activity) }
                }
                2 -> EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_NO_THANKS)
                3 -> EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_REMIND_LATER)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    class UpdateAppDialogListener(private val fragment: ServiceFragment) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            choice: Int,
            results: Bundle,
        ) {
            // Only choice 1 does anything. Every other choice is dropped without logging.
            when (choice) {
                1 -> {
                    EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_UPDATE_APP_UPDATE)
                    fragment.pushFragment { activity -> AppStoreNavigator.openStorePage(activity) }
                }
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    class OptInDialogListener(private val fragment: ServiceFragment) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) = Unit

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
            // The opt-in action bar item is shown whenever the dialog is dismissed.
            fragment.pushFragment { activity -> activity.actionBarManager?.setOptInVisible(true) }
        }
    }

    class FacebookDeferredLinkListener(
        private val previousValue: Any?,
        private val fragment: ServiceFragment,
        private val refresh: Boolean,
    ) : FbDeferredLinkListener {
        override fun onDeferredLinkResolved(originalUrl: String?, targetUrl: String?) {
            // Set unconditionally. The check-then-set guard in DeferredLinkListener does not apply
            // here.
            PreferenceStore.setBoolean("FacebookDeferredLinkChecked", true)
            // If the fragment's deep link changed since previousValue was captured, a non-empty
            // target is only cached, with no log or refresh.
            if (previousValue != fragment.currentDeepLink &&
                !targetUrl.isNullOrEmpty()
            ) {
                PreferenceStore.setString("CachedDeferredDeepLink", targetUrl)
                return
            }
            if (!targetUrl.isNullOrEmpty()) {
                SignupDeeplinkLogService()
                    .logSignupDeeplink(originalUrl, null, null)
                // The refresh runs later through mainHandler, not inside this callback.
                fragment.mainHandler.post {
                    fragment.refreshWithDeferredLink(
                        targetUrl,
                        refresh,
                    )
                }
            } else if (!refresh) {
                fragment.mainHandler.post { fragment.refreshWithoutDeferredLink() }
            }
        }
    }

    class FacebookDialogListener(
        private val event: EventLogger.TrackingEvent,
        private val fragment: ServiceFragment,
    ) : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            // Only id 3 sends the event and starts a Facebook login.
            if (id == 3) {
                event.send()
                fragment.startLogin(LoginFlow.AuthType.FACEBOOK)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    class LogInPopupListener : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            // Only id 0 is logged as a confirm. Other ids and dismissals are ignored.
            if (id == 0) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_LOG_IN_ACTION_POPUP_CONFIRM)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }

    class TouUpdateDialogListener : BaseDialogFragment.ResultListener {
        override fun onResult(
            dialogFragment: BaseDialogFragment<*>,
            id: Int,
            results: Bundle,
        ) {
            // Only id 0 is logged as a confirm. Other ids and dismissals are ignored.
            if (id == 0) {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_ALL_TOU_UPDATE_MODAL_CONFIRM)
            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
    }
}
