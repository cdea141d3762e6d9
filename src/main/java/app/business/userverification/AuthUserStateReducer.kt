/*
 * Picks the next partial state for the passwordless sign-in and sign-up screens, then folds that
 * partial state into a new UserVerificationViewState. partialStateForState and partialStateForFlow
 * choose which PartialState comes next, and reduce applies it to a reset copy of the current
 * state. The OTP, email and passwordless sign-in branches merge new page specs into the existing
 * verificationPageSpecs rather than replacing them. These merges read the original state, not the
 * reset copy.
 */
package app.business.userverification

import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep
import crashreporting.CrashReporter
import provider.LoginFlow.AuthType

/**
 * Every reduce starts from a reset state: not loading, no error, in the passwordless sign-in
 * flow, before the partial state is applied.
 */
class AuthUserStateReducer : PartialStateReducer {
    /**
     * Any of the five listed steps yields Completed, which reduce turns into SIGN_IN. Every other
     * step yields ForgotPasswordStarted, which has no branch in reduce, so reduce applies only the
     * reset.
     */
    override fun partialStateForState(currentState: UserVerificationViewState): PartialState {
        return when (currentState.currentStep) {
            VerificationStep.EMAIL_REQUESTED,
            VerificationStep.ONE_TIME_CODE,
            VerificationStep.FORGOT_PASSWORD_DETAILS,
            VerificationStep.SIGN_UP,
            VerificationStep.PASSWORD -> PartialState.Completed
            else -> PartialState.ForgotPasswordStarted
        }
    }

    /**
     * Only the two passwordless flows map to ForgotPasswordStarted. Any other flow is recorded as
     * a non-fatal exception and falls back to ReturnToLogin.
     */
    override fun partialStateForFlow(flow: VerificationFlow): PartialState {
        return when (flow) {
            VerificationFlow.PASSWORDLESS_SIGN_UP,
            VerificationFlow.PASSWORDLESS_SIGN_IN -> PartialState.ForgotPasswordStarted
            else -> {
                CrashReporter.recordException(
                    IllegalStateException("Handling unexpected flow: $flow in auth user state reducer")
                )
                PartialState.ReturnToLogin
            }
        }
    }

    override fun reduce(
        currentState: UserVerificationViewState,
        partialState: PartialState
    ): UserVerificationViewState {
        // currentFlow defaults to PASSWORDLESS_SIGN_IN. Only the OTP and email branches
        // change it.
        var newState = currentState.copy(
            isLoading = false,
            isErrored = false,
            currentFlow = VerificationFlow.PASSWORDLESS_SIGN_IN
        )

        // Partial states without a branch here, such as ForgotPasswordStarted or ReturnToLogin,
        // leave only the reset applied above.
        when (partialState) {
            is PartialState.Loading -> newState =
                newState.copy(isLoading = true)
            is PartialState.Completed -> newState =
                newState.copy(currentStep = VerificationStep.SIGN_IN)
            is PartialState.Dismissed ->
                newState = newState.copy(currentStep = VerificationStep.RELOGIN)
            is PartialState.SignUpStarted ->
                newState =
                    newState.copy(currentStep = VerificationStep.SIGN_UP)
            is PartialState.OtpRequested -> {
                // If the current state has no page specs, specs stays null and the new OTP spec is
                // dropped. A null passwordSigninPageSpec in the partial state keeps the existing
                // one.
                val specs = currentState.verificationPageSpecs
                    ?.copy(
                        otpPageSpec = partialState.otpPageSpec,
                        passwordSigninPageSpec = partialState.passwordSigninPageSpec
                            ?: currentState.verificationPageSpecs?.passwordSigninPageSpec
                    )
                // isSignUp drives both currentFlow and isSignUpFlow. When it is true, it overrides
                // the PASSWORDLESS_SIGN_IN reset.
                newState = newState.copy(
                    currentStep = VerificationStep.ONE_TIME_CODE,
                    phoneNumber = partialState.phoneNumber,
                    verificationPageSpecs = specs,
                    currentFlow = if (partialState.isSignUp) VerificationFlow.PASSWORDLESS_SIGN_UP else VerificationFlow.PASSWORDLESS_SIGN_IN,
                    isSignUpFlow = partialState.isSignUp
                )
            }
            is PartialState.EmailRequested -> {
                // Same merge as the OTP branch, applied to the email page spec. With no current
                // specs, the result is null.
                val specs = currentState.verificationPageSpecs
                    ?.copy(
                        emailRequestedPageSpec = partialState.emailRequestedPageSpec,
                        passwordSigninPageSpec = partialState.passwordSigninPageSpec
                            ?: currentState.verificationPageSpecs?.passwordSigninPageSpec
                    )
                newState = newState.copy(
                    currentStep = VerificationStep.EMAIL_REQUESTED,
                    forgotPasswordEmail = partialState.forgotPasswordEmail,
                    verificationPageSpecs = specs,
                    currentFlow = if (partialState.isSignUp) VerificationFlow.PASSWORDLESS_SIGN_UP else VerificationFlow.PASSWORDLESS_SIGN_IN,
                    isSignUpFlow = partialState.isSignUp
                )
            }
            is PartialState.PasswordlessSignIn -> {
                // Specs fall back to the current ones when the partial state has no passwordless
                // spec or the current state has nothing to copy into. The sign-in spec prefers the
                // send-code-or-signin spec and uses the password spec only when that is null.
                val pageSpecs = partialState.passwordlessSignInPageSpec?.let {
                    currentState.verificationPageSpecs?.copy(
                        emailRequestedPageSpec = it.emailVerificationPageSpec,
                        otpPageSpec = it.phoneNumberVerificationPageSpec,
                        passwordSigninPageSpec =
                        it.passwordlessSendCodeOrSigninPageSpec
                            ?: it.passwordSigninPageSpec
                    ) ?: currentState.verificationPageSpecs
                } ?: currentState.verificationPageSpecs
                newState = newState.copy(
                    currentStep = VerificationStep.PASSWORD,
                    verificationPageSpecs = pageSpecs,
                    loginMode = partialState.loginMode
                )
                // username is routed by the login mode just set on newState: EMAIL fills
                // forgotPasswordEmail, PHONE fills phoneNumber, and any other mode drops it.
                partialState.username?.let {
                    when (newState.loginMode) {
                        AuthType.EMAIL ->
                            newState = newState.copy(
                                forgotPasswordEmail = partialState.username
                            )
                        AuthType.PHONE ->
                            newState = newState.copy(
                                phoneNumber = partialState.username
                            )
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
        return newState
    }
}
