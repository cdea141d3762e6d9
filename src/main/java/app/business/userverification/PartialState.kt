/*
 * Models each step a user-verification flow can emit as a subtype of one sealed class, so code
 * handling it can switch exhaustively with when. Steps that need no data are singleton objects.
 * Steps that show a page carry nullable page specs, banners, usernames, phone numbers or tokens.
 * Each subtype fixes its own stepCount: 0 for NoOp, 2 for Error, 3 for OtpRequested and
 * PasswordReset, and 1 for every other step.
 */
package app.business.userverification

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSigninSpecs
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

import provider.LoginFlow

/**
 * Each subtype's constructor call sets stepCount, and no instance can change it, so every
 * OtpRequested value reports 3.
 */
sealed class PartialState(val stepCount: Int) {

    object NoOp : PartialState(stepCount = 0)

    object SignInStarted : PartialState(stepCount = 1)

    object SignInCompleted : PartialState(stepCount = 1)

    object InitialActionPicked : PartialState(stepCount = 1)

    object SignUpStarted : PartialState(stepCount = 1)

    object ForgotPasswordStarted : PartialState(stepCount = 1)

    class PasswordlessSignIn(
        val loginMode: LoginFlow.AuthType,
        val username: String?,
        val passwordlessSignInPageSpec: PasswordlessSigninSpecs?
    ) : PartialState(stepCount = 1)

    /**
     * Every parameter has a default, so EmailRequested() with no arguments is valid and yields
     * all-null specs with isSignUp false.
     */
    class EmailRequested(
        val emailRequestedPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
        val forgotPasswordEmail: String? = null,
        val emailChangedBannerSpec: IconedBannerSpec? = null,
        val isSignUp: Boolean = false,
        val passwordSigninPageSpec: PasswordSignInPageSpec? = null
    ) : PartialState(stepCount = 1)

    class OtpRequested(
        val otpPageSpec: OtpPageSpec? = null,
        val phoneNumber: String? = null,
        val phoneChangedBannerSpec: IconedBannerSpec? = null,
        val userIdToVerify: String? = null,
        val isSignUp: Boolean = false,
        val passwordSigninPageSpec: PasswordSignInPageSpec? = null
    ) : PartialState(stepCount = 3)

    /**
     * Unlike EmailRequested and OtpRequested, no parameter has a default, so callers must pass all
     * three values, using null where one is absent.
     */
    class PasswordReset(
        val successToasterSpec: IconedBannerSpec?,
        val forgotPasswordToken: String?,
        val resetPasswordPageSpec: CommonPageSpec?
    ) : PartialState(stepCount = 3)

    object ShowTerms : PartialState(stepCount = 1)

    object ChangeEmail : PartialState(stepCount = 1)

    object PhoneNumberUpdate : PartialState(stepCount = 1)

    object LogOut : PartialState(stepCount = 1)

    object Loading : PartialState(stepCount = 1)

    object Completed : PartialState(stepCount = 1)

    object Dismissed : PartialState(stepCount = 1)

    object Finished : PartialState(stepCount = 1)

    object Cancelled : PartialState(stepCount = 1)

    class FlowChanged(
        val flow: VerificationFlow
    ) : PartialState(stepCount = 1)

    object Error : PartialState(stepCount = 2)

    object ReturnToLogin : PartialState(stepCount = 1)
}
