/*
 * Hosts the user verification fragment for signup, passwordless sign-in and forgot-password flows,
 * with the drawer off and the activity reported as onboarding. Each companion builder writes its
 * own set of intent extras. The instance getters read them back from the current intent, falling
 * back to the stored login mode or to existing-user email verification when an extra is absent.
 * The flow read this way also decides the status bar style.
 */
package com.dorrenia.wish.ui.activities.buoi.userverification

import android.content.Context
import android.content.Intent
import app.actionbar.ActionBarManager
import app.address.ValuedEnum
import app.business.userverification.VerificationFlow
import app.fonts.IntentExtras
import app.login2.BannerType
import app.login3.LoginCredentialStore
import authentication.PromoType
import brivatix.LoginCredentials
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.views.buoi.userverification.UserVerificationFragment
import session.UserSession

class UserVerificationActivity : DrawerActivity() {
    override fun createMainContentFragment() = UserVerificationFragment()

    fun getVerificationSpec(): VerificationPageSpecs? {
        return IntentExtras.getParcelable(intent, "extraVerificationSpec", VerificationPageSpecs::class.java)
    }

    /**
     * After removal, isEmailVerified returns false for this intent until a later intent carries
     * the extra again.
     */
    fun clearEmailVerifiedExtra() {
        intent.removeExtra("extraEmailVerified")
    }

    val nuxVerificationMode: String
        get() {
            // Without the extra, the mode is read from the credential store on each call, so the
            // result follows any change to the stored mode.
            return intent.getStringExtra("extraNuxVerificationMode")
                ?: LoginCredentialStore.getLoginMode()
        }

    /**
     * A missing extra defaults to the existing-user email value, and the same constant is passed
     * as the fallback to the enum lookup.
     */
    fun getVerificationFlow(): VerificationFlow {
        return ValuedEnum.getEnumFromValue(
            VerificationFlow::class.java,
            intent.getIntExtra(
                "extraVerificationFlow",
                VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION.value
            ),
            VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION
        )
    }

    /**
     * Evaluated on every call, so it follows whichever flow the current intent carries.
     */
    override fun isGrayStatusBar(): Boolean =
        getVerificationFlow().isAccountVerification

    override fun isDrawerEnabled() = false

    fun isEmailVerified(): Boolean {
        return intent.getBooleanExtra("extraEmailVerified", false)
    }

    val isMandatoryVerification: Boolean
        get() {
            return intent.getBooleanExtra("extraMandatoryVerification", false)
        }

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        super.initializeActionBarManager(actionBarManager)
    }

    override fun isOnboarding(): Boolean =
        true

    /**
     * The getters read the latest extras because the stored intent is replaced.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.let {
            this.intent = it
        }
    }

    companion object {
        fun createSignupIntent(
            baseActivity: BaseActivity,
            signupFlowContext: LoginCredentials.SignupFlowContext
        ): Intent {
            // This is stored as the outbound spec, beside the OTP spec written from the same
            // signup context.
            val verificationResponse = signupFlowContext.otpVerificationOutboundSpec
            return Intent(
                baseActivity,
                UserVerificationActivity::class.java
            ).apply {
                putExtra("extraMandatoryVerification", true)
                val loginMode = LoginCredentialStore.getLoginMode()
                // Only the email login mode picks new-user email verification; any other mode
                // picks phone verification.
                val verificationFlow =
                    if (loginMode == "LoginModeEmail") VerificationFlow.NEW_USER_EMAIL_VERIFICATION else VerificationFlow.NEW_USER_PHONE_VERIFICATION
                // Storing the mode lets nuxVerificationMode return the value seen when the intent
                // was built, rather than re-reading the store.
                putExtra("extraNuxVerificationMode", loginMode)
                putExtra("extraVerificationFlow", verificationFlow.value)
                IntentExtras.putParcelable(this, "extraVerificationSpec", signupFlowContext.otpSpec)
                IntentExtras.putParcelable(this, "extraVerificationOutboundSpec", verificationResponse)
            }
        }

        fun createPasswordlessIntent(
            context: Context,
            postLoginIntent: Intent?,
            loginChildViewState: PromoType?
        ): Intent {
            return Intent(context, UserVerificationActivity::class.java).apply {
                setExtrasClassLoader(javaClass.classLoader)
                putExtra("extraVerificationFlow", VerificationFlow.PASSWORDLESS_SIGN_IN.value)
                putExtra("ExtraLouxConversion", UserSession.getInstance().louxConversion)
                loginChildViewState?.let {
                    putExtra("ExtraAuthWallState", it.value)
                }

                // The source is copied from the post-login intent, defaulting to the unknown
                // banner value, and that intent is then nested whole as a parcelable extra.
                postLoginIntent?.let {
                    putExtra(
                        "ExtraLouxSource",
                        postLoginIntent.getIntExtra(
                            "ExtraLouxSource",
                            BannerType.UNKNOWN.value
                        )
                    )
                    // This writes to the caller's intent object before nesting it, so the caller's
                    // instance also carries the flag.
                    postLoginIntent.putExtra("ExtraFromLoux", true)
                    IntentExtras.putParcelable(this, "ExtraPreLoginIntent", postLoginIntent)
                }
                putExtra("ExtraAnimateSlideUpDown", true)
            }
        }


        fun createForgotPasswordIntent(baseActivity: BaseActivity): Intent {
            // Only the phone login mode picks phone-number verification; every other mode falls to
            // email verification.
            val verificationFlow =
                if (LoginCredentialStore.getLoginMode() == "LoginModePhone") VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION else VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION
            return Intent(baseActivity, UserVerificationActivity::class.java).apply {
                putExtra("extraVerificationFlow", verificationFlow.value)
                putExtra("extraMandatoryVerification", true)
            }
        }
    }
}
