/*
 * Decides when a user must sign in and builds the intents that send them to the login screens. The
 * login intent wraps an optional follow-up intent and a promo view state, and experiment flags
 * pick the passwordless or the swipeable activity. The guest checks combine the signed-in state
 * with the session's guest flag. requiresLogin then matches the current activity's exact class
 * against a fixed set. Related helpers cover restricted web URLs, source-page deeplinks, relogin
 * eligibility, checkout for guests, the progressive login wall and the login error dialog.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics.EventLogger
import app.device.LoginPreferences
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.login2.BannerType
import app.login3.ErrorContext
import app.login3.LoginCredentialStore
import app.login3.LoginData
import authentication.PromoType
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.commercecash.CommerceCashActivity
import com.dorrenia.wish.activity.loggedoutfeed.DummyRestrictedActivity
import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity
import com.dorrenia.wish.activity.notifications.NotificationsActivity
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity
import com.dorrenia.wish.activity.promocode.PromoCodeActivity
import com.dorrenia.wish.activity.referralprogram.ReferralProgramActivity
import com.dorrenia.wish.activity.settings.accountsettings.AccountSettingsActivity
import com.dorrenia.wish.activity.settings.changepassword.ChangePasswordActivity
import com.dorrenia.wish.activity.settings.datacontrol.DataControlSettingsActivity
import com.dorrenia.wish.activity.settings.notifications.NotificationSettingsActivity
import com.dorrenia.wish.activity.share.ShareActivity
import com.dorrenia.wish.activity.signup.redesign.SignupFlowActivity
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.incentives.daily_login_bonus.DailyLoginBonusActivity
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity
import config.ExperimentDataCenter
import app.loader.ProgressiveLoginWallRequest
import session.UserSession
import kotlin.reflect.KClass

object LoginNavigation {

    @JvmStatic
    fun createLoginIntent(
        context: Context,
        followUpIntent: Intent? = null,
        loginChildViewState: PromoType? = null
    ): Intent {
        // The follow-up travels inside the login intent, so its extras get this class's loader for
        // when they are unparcelled.
        followUpIntent?.setExtrasClassLoader(LoginNavigation::class.java.getClassLoader())
        // If either passwordless flag is on, the passwordless flow wins. Only when both are off
        // does the swipeable wall open. Both flows receive the same follow-up intent and view
        // state.
        return if (ExperimentDataCenter.getInstance().isPasswordlessSigninV1Shown() ||
                ExperimentDataCenter.getInstance().isPasswordlessSignupEnabled()
        ) {
            UserVerificationActivity.createPasswordlessIntent(context, followUpIntent, loginChildViewState)
        } else {
            SwipeableAuthenticationActivity.createIntent(context, followUpIntent, loginChildViewState)
        }
    }

    @JvmStatic
    fun BaseActivity.redirectToLoginIfNeeded() {
        // The current activity's own intent is passed as the follow-up. finish then removes the
        // restricted screen, so Back cannot return to it without login.
        if (requiresLogin(this, isGuestUser())) {
            startActivity(createLoginIntent(this, getIntent(), PromoType.TEMPORARY))
            finish()
        }
    }

    @JvmStatic
    fun isOnSourcePage(): Boolean = DeeplinkNavigator.getInstance().currentDeeplink?.let { deeplink ->
        deeplink.type in sourcePageTypes || deeplink.isSourcePage
    } ?: false

    @JvmStatic
    fun isRestrictedWebUrl(url: String?, requiresAuthentication: Boolean): Boolean {
        // A URL counts as restricted only if authentication is required and the session is both
        // valid and logged in. Outside that case every URL, help center included, returns false.
        val fromLoggedInArea =
            requiresAuthentication && UserSession.getInstance().isLoginSessionValid && UserSession.getInstance().isLoggedIn
        return if (!fromLoggedInArea) {
            false
        } else if (url != null && url.contains("product-help-center")) {
            true
        } else {
            // Otherwise the URL is restricted only when it equals the web view's current URL
            // exactly.
            url == WebViewActivity.getWebViewUrl()
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = UserSession.getInstance().isLoggedIn

    /** A signed-out user browses as a guest too, as a temporary user does. */
    fun isGuestUser(): Boolean = !isLoggedIn() || UserSession.getInstance().isGuestUser()

    fun requiresLogin(currentActivity: Activity, isLoggedOutUser: Boolean): Boolean {
        // Despite the parameter name, the redirect caller passes isGuestUser(), so temporary users
        // are covered too. A false value skips every check.
        if (!isLoggedOutUser) {
            return false
        }

        // Classes are compared exactly, here and in loggedOutActivities, so subclasses never
        // match. Standalone blitz buy needs login only while isLouxWelreRaEnabled is off.
        val isStandaloneWelreRa =
            (currentActivity::class == StandAloneWelreRaActivity::class) &&
                    !ExperimentDataCenter.getInstance().isLouxWelreRaEnabled

        if (isStandaloneWelreRa) {
            return true
        }

        // Exact class lookup in loggedOutActivities, so a subclass of a listed activity is not
        // matched.
        return currentActivity::class in loggedOutActivities
    }

    fun canRelogin(): Boolean {
        // Relogin needs a non-blank stored user name, an account not marked deleted and no active
        // login.
        val userName: String? = LoginPreferences.getString("LoggedInUserName")
        val userDeleted: Boolean = LoginPreferences.getBoolean("LoggedInUserDeleted", false)
        val loginMode = LoginCredentialStore.getLoginMode()
        // Email and phone modes also need a non-empty cached password. Any other mode skips this
        // check. Example: phone mode with a null password gives false even when the name is
        // present.
        if ("LoginModeEmail" == loginMode || "LoginModePhone" == loginMode) {
            val cachedPassword = LoginPreferences.getString("user_relogin_password")
            if (cachedPassword == null || cachedPassword.isEmpty()) {
                return false
            }
        }
        val userLoggedIn: Boolean = UserSession.getInstance().isLoggedIn
        return !userName.isNullOrBlank() && !userDeleted && !userLoggedIn
    }

    fun continueToCheckout(baseActivity: BaseActivity, promoCode: String?): Boolean {
        // Returns false without logging or navigating for a signed-in user. A guest (a temporary or
        // signed-out user) gets the login screen, with the cart intent, carrying the promo code, as
        // its follow-up.
        if (!isGuestUser()) return false

        // Logged only on the guest path, before the login screen opens.
        EventLogger.TrackingEvent.CLICK_TEMP_USER_CONTINUE_TO_CHECKOUT_BUTTON.send()
        // This cart intent becomes the login follow-up. It carries the checkout banner value as
        // its source and the promo code, which may be null.
        val intent =
            Intent(baseActivity, CartActivity::class.java)
                .putExtra(
                    "ExtraLouxSource",
                    BannerType.MOBILE_CART_CHECKOUT.value
                )
                .putExtra(CartActivity.EXTRA_PROMO_CODE, promoCode)
        baseActivity.startActivity(
            createLoginIntent(baseActivity, intent, loginChildViewState = PromoType.CHECKOUT_CONVERSION)
        )
        return true
    }

    fun loadProgressiveLoginWall(baseActivity: BaseActivity) {
        // On success the spec goes to the activity's service fragment; when that fragment is null,
        // the safe call skips it. Errors are deliberately ignored.
        ProgressiveLoginWallRequest().fetchProgressiveLoginWall(
            { spec ->
                baseActivity.serviceFragment?.showUnlockPurchaseIncentivePromo(spec)
            },
            { errorMessage ->
                // Failure, do nothing
            })
    }

    fun BaseActivity.showErrorDialog(errorContext: ErrorContext?) {
        // A cancel by the user shows nothing. A null context still goes on, and its message is
        // then null.
        if (errorContext != null && errorContext.userCancel) return
        val errorMessage = getErrorMessage(errorContext)
        showErrorMessage(errorMessage)
    }

    private fun getErrorMessage(errorContext: ErrorContext?): String? = errorContext?.errorMessage

    fun BaseActivity.applyLoginData(loginData: LoginData) {
        // Hands the new-user flag and the signup flow context to the activity's finishSignup.
        finishSignup(loginData.isNewUser, loginData.signupFlowContext)
    }

    /**
     * Activities a guest may not stay on. requiresLogin compares against these by exact class.
     */
    private val loggedOutActivities: Set<KClass<out BaseActivity>> = setOf(
        NotificationsActivity::class,
        NotificationSettingsActivity::class,
        AccountSettingsActivity::class,
        ChangePasswordActivity::class,
        UpdateProfileActivity::class,
        DataControlSettingsActivity::class,
        SignupFlowActivity::class,
        OrderHistoryWebViewActivity::class,
        CommerceCashActivity::class,
        RewardsActivity::class,
        ShareActivity::class,
        DailyLoginBonusActivity::class,
        ReferralProgramActivity::class,
        PromoCodeActivity::class,
        DummyRestrictedActivity::class,
    )

    /**
     * Deeplink types that isOnSourcePage treats as source pages, besides deeplinks that flag
     * themselves.
     */
    private val sourcePageTypes: Set<Deeplink.DeeplinkType> = setOf(
        Deeplink.DeeplinkType.PRODUCT,
        Deeplink.DeeplinkType.SEARCH,
        Deeplink.DeeplinkType.SEARCH_FEED,
        Deeplink.DeeplinkType.COLLECTION_FEED,
        Deeplink.DeeplinkType.BRAND_FEED,
        Deeplink.DeeplinkType.AUTHORIZED_BRANDS,
        Deeplink.DeeplinkType.PROFILE,
        Deeplink.DeeplinkType.WISHLIST,
    )
}
