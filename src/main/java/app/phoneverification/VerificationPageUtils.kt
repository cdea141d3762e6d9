/*
 * Maps each VerificationStep to the fragment shown for it, to the page spec it reads from a
 * VerificationPageSpecs bundle, and to the tracking event sent when its page is closed.
 * createFragment checks requiresVerification and getPageSpec first, then looks the spec up again
 * and casts it to the type that step's fragment newInstance takes. For this to work, getPageSpec
 * and createFragment must agree step by step: the spec field returned for a step has to be the
 * type createFragment casts to, or the cast throws ClassCastException. The sign-in, sign-up and
 * relogin fragments are built without any spec.
 */
package app.phoneverification

import analytics.EventLogger
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.dorrenia.wish.activity.tempuser.view.ReloginFragment
import com.dorrenia.wish.activity.tempuser.view.SignInFragment
import com.dorrenia.wish.activity.tempuser.view.SignupFragment
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ChangeEmailSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.DontHaveAccessToEmailPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ForgotPasswordPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.UpdateEmailPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.buoi.userverification.toUpdateEmailSpec
import com.dorrenia.wish.ui.views.buoi.userverification.ChangeEmailRequestFragment
import com.dorrenia.wish.ui.views.buoi.userverification.EmailRequestedFragment
import com.dorrenia.wish.ui.views.buoi.userverification.ForgotPasswordDetailsFragment
import com.dorrenia.wish.ui.views.buoi.userverification.NoEmailAccessFragment
import com.dorrenia.wish.ui.views.buoi.userverification.OtpVerificationFragment
import com.dorrenia.wish.ui.views.buoi.userverification.PasswordLoginFragment
import com.dorrenia.wish.ui.views.buoi.userverification.PhoneInputFragment
import com.dorrenia.wish.ui.views.buoi.userverification.UpdateEmailFragment
import com.dorrenia.wish.ui.views.buoi.userverification.VerificationFragment

// Returns null when a verification step has no page spec to show.
fun VerificationStep.createFragment(
    pageSpecs: VerificationPageSpecs?,
    phoneNumber: String?,
    forgotPasswordEmail: String?
): Fragment? {
    // Steps that need a spec stop here before the casts below, since casting null to a non-null
    // type would throw. Example: PHONE_INPUT with pageSpecs null gets null from getPageSpec and
    // returns null, while SIGN_IN with pageSpecs null goes on because requiresVerification is
    // false.
    if (requiresVerification() && getPageSpec(pageSpecs) == null) {
        return null
    }
    val pageSpec = getPageSpec(pageSpecs)

    // Any step without a branch here falls to else and returns null.
    return when (this) {
        VerificationStep.SIGN_IN -> SignInFragment()
        VerificationStep.SIGN_UP -> SignupFragment()
        VerificationStep.RELOGIN -> ReloginFragment()
        // EMAIL_VERIFICATION and PHONE_VERIFICATION share VerificationFragment and differ only in
        // the spec subtype passed in.
        VerificationStep.EMAIL_VERIFICATION -> VerificationFragment.newInstance(pageSpec as BaseVerificationPageSpec.EmailVerificationPageSpec)
        // forgotPasswordEmail reaches only this step, and phoneNumber reaches only ONE_TIME_CODE;
        // both may be null.
        VerificationStep.EMAIL_REQUESTED -> EmailRequestedFragment.newInstance(
            pageSpec as BaseVerificationPageSpec.EmailRequestedPageSpec, forgotPasswordEmail
        )
        VerificationStep.PHONE_VERIFICATION -> VerificationFragment.newInstance(pageSpec as BaseVerificationPageSpec.PhoneVerificationPageSpec)
        VerificationStep.PHONE_INPUT -> PhoneInputFragment.newInstance(pageSpec as CommonPageSpec)
        VerificationStep.ONE_TIME_CODE -> OtpVerificationFragment.newInstance(
            pageSpec as OtpPageSpec, phoneNumber
        )
        VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL -> ChangeEmailRequestFragment.newInstance(
            pageSpec as ChangeEmailSpec
        )
        VerificationStep.CHANGE_EMAIL_VERIFY_NEW_EMAIL -> UpdateEmailFragment.newInstance(
            pageSpec as UpdateEmailPageSpec
        )
        VerificationStep.NEED_HELP -> NoEmailAccessFragment.newInstance(pageSpec as DontHaveAccessToEmailPageSpec)
        // UPDATE_PHONE reuses the phone input fragment but with updatePhonePageSpec instead of
        // phoneInputPageSpec.
        VerificationStep.UPDATE_PHONE -> PhoneInputFragment.newInstance(pageSpec as CommonPageSpec)
        // The spec for this step is converted from newUserUpdateEmailPageSpec inside getPageSpec,
        // so the value cast here is that conversion's result.
        VerificationStep.NEW_USER_UPDATE_EMAIL -> UpdateEmailFragment.newInstance(
            pageSpec as UpdateEmailPageSpec
        )
        VerificationStep.FORGOT_PASSWORD_DETAILS -> ForgotPasswordDetailsFragment.newInstance(
            pageSpec as ForgotPasswordPageSpec
        )
        VerificationStep.PASSWORD -> PasswordLoginFragment.newInstance(pageSpec as PasswordSignInPageSpec)
        else -> null
    }
}

/**
 * Returns null when pageSpecs is null, when the step's field is null, or for any step not listed,
 * such as SIGN_IN. The Parcelable return type means callers must cast to the concrete spec.
 */
fun VerificationStep.getPageSpec(pageSpecs: VerificationPageSpecs?): Parcelable? {
    return when (this) {
        VerificationStep.EMAIL_VERIFICATION -> pageSpecs?.emailVerificationPageSpec
        VerificationStep.EMAIL_REQUESTED -> pageSpecs?.emailRequestedPageSpec
        // Phone verification reads the existing-user spec, not a new-user one.
        VerificationStep.PHONE_VERIFICATION -> pageSpecs?.existingUserPhoneVerificationPageSpec
        VerificationStep.PHONE_INPUT -> pageSpecs?.phoneInputPageSpec
        VerificationStep.ONE_TIME_CODE -> pageSpecs?.otpPageSpec
        VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL -> pageSpecs?.changeEmailVerifyOldEmailSpec
        VerificationStep.CHANGE_EMAIL_VERIFY_NEW_EMAIL -> pageSpecs?.existingUserUpdateEmailPageSpec
        VerificationStep.NEED_HELP -> pageSpecs?.dontHaveAccessToEmailPageSpec
        VerificationStep.UPDATE_PHONE -> pageSpecs?.updatePhonePageSpec
        // The safe call skips toUpdateEmailSpec when the field is null, so null passes through
        // unchanged.
        VerificationStep.NEW_USER_UPDATE_EMAIL -> pageSpecs?.newUserUpdateEmailPageSpec?.toUpdateEmailSpec()
        VerificationStep.FORGOT_PASSWORD_DETAILS -> pageSpecs?.forgotPasswordPageSpec
        VerificationStep.PASSWORD -> pageSpecs?.passwordSigninPageSpec
        else -> null
    }
}

/**
 * Works on a nullable step. For null or any unlisted step the when yields null, so ?.send() sends
 * nothing; for example PASSWORD or NEED_HELP log no close event.
 */
fun VerificationStep?.trackCloseClick() {
    when (this) {
        VerificationStep.EMAIL_VERIFICATION -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_VERIFY_EMAIL_PAGE_CLOSE_BUTTON
        VerificationStep.EMAIL_REQUESTED -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_EMAIL_REQUESTED_PAGE_CLOSE_CLICK
        VerificationStep.PHONE_VERIFICATION -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_ADD_PHONE_NUMBER_PAGE_CLOSE_BUTTON
        VerificationStep.PHONE_INPUT -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_PHONE_NUMBER_PAGE_CLOSE_CLICK
        VerificationStep.ONE_TIME_CODE -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_OTP_INPUT_PAGE_CLOSE_CLICK
        VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL -> EventLogger.TrackingEvent.CLICK_EUX_VERIFICATION_CHANGE_EMAIL_PAGE_CLOSE_CLICK
        VerificationStep.CHANGE_EMAIL_VERIFY_NEW_EMAIL -> EventLogger.TrackingEvent.CLICK_USER_VERIFICATION_UPDATE_EMAIL_PAGE_CLOSE_CLICK
        else -> null
    }?.send()
}

/**
 * Only these three return false. Any step not listed here, including new enum values, counts as
 * needing a page spec in createFragment.
 */
fun VerificationStep.requiresVerification() = when (this) {
    VerificationStep.SIGN_IN,
    VerificationStep.SIGN_UP,
    VerificationStep.RELOGIN -> false
    else -> true
}
