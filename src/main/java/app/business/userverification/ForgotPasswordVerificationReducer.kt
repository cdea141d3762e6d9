/*
 * Runs the forgot-password verification as a reducer. partialStateForFlow and partialStateForState
 * choose a PartialState, and reduce applies it to a copy of UserVerificationViewState. Every
 * branch of reduce starts from one shared reset state, so the loading, error, email-verified and
 * stepper flags end up the same after each transition. partialStateForState switches between the
 * phone and email channels from REQUEST_NEW_PASSWORD, and returns to the details step from either
 * code-entry screen.
 */
package app.business.userverification

import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep

class ForgotPasswordVerificationReducer : PartialStateReducer {
    override fun partialStateForFlow(
        flow: VerificationFlow
    ): PartialState {
        // Only the email flow resumes, with Cancelled, which reduce turns into
        // REQUEST_NEW_PASSWORD. Any other flow maps to LogOut.
        return when (flow) {
            VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION -> PartialState.Cancelled
            else -> PartialState.LogOut
        }
    }

    override fun reduce(
        currentState: UserVerificationViewState,
        partialState: PartialState
    ): UserVerificationViewState {
        val defaultState = currentState.copy(
            isLoading = false,
            isEmailVerified = false,
            canGoBack = true,
            isErrored = false,
            shouldShowStepper = false,
        )
        return when (partialState) {
            is PartialState.FlowChanged -> {
                defaultState.copy(
                    currentFlow = partialState.flow,
                    currentStep = VerificationStep.FORGOT_PASSWORD_DETAILS,
                )
            }
            is PartialState.EmailRequested -> {
                val forgotPasswordEmail = partialState.forgotPasswordEmail
                // The page spec is swapped only when the partial state carries one and the state
                // already holds page specs. Otherwise the stored specs are kept.
                val updatedVerificationPageSpecs = partialState.emailRequestedPageSpec?.let {
                    defaultState.verificationPageSpecs?.copy(emailRequestedPageSpec = it)
                } ?: defaultState.verificationPageSpecs

                defaultState.copy(
                    currentFlow = VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION,
                    currentStep = VerificationStep.EMAIL_REQUESTED,
                    forgotPasswordEmail = forgotPasswordEmail,
                    verificationPageSpecs = updatedVerificationPageSpecs
                )
            }
            is PartialState.ChangeEmail -> {
                defaultState.copy(
                    currentStep = VerificationStep.FORGOT_PASSWORD_DETAILS,
                )
            }
            is PartialState.OtpRequested -> {
                // Reads currentState here; defaultState holds the same verificationPageSpecs,
                // since the reset copy leaves them unchanged.
                val updatedVerificationPageSpecs =
                    partialState.otpPageSpec?.let {
                        currentState.verificationPageSpecs?.copy(otpPageSpec = it)
                    } ?: currentState.verificationPageSpecs

                defaultState.copy(
                    currentFlow = VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION,
                    currentStep = VerificationStep.ONE_TIME_CODE,
                    verificationPageSpecs = updatedVerificationPageSpecs,
                    phoneNumber = partialState.phoneNumber,
                    userIdToVerify = partialState.userIdToVerify,
                )
            }
            is PartialState.PhoneNumberUpdate -> {
                defaultState.copy(
                    currentStep = VerificationStep.FORGOT_PASSWORD_DETAILS,
                )
            }
            is PartialState.Cancelled -> {
                defaultState.copy(
                    currentStep = VerificationStep.REQUEST_NEW_PASSWORD,
                )
            }
            is PartialState.PasswordReset -> {
                defaultState.copy(
                    currentStep = VerificationStep.COMPLETE,
                    showResetPasswordOnClose = true,
                    forgotPasswordToken = partialState.forgotPasswordToken,
                    resetPasswordPageSpec = partialState.resetPasswordPageSpec
                )
            }
            else -> {
                // LogOut, Completed, ForgotPasswordStarted and any other unlisted partial state
                // all end at COMPLETE, without the reset-password fields.
                defaultState.copy(
                    currentStep = VerificationStep.COMPLETE,
                )
            }
        }
    }

    override fun partialStateForState(
        currentState: UserVerificationViewState
    ): PartialState? {
        return when (currentState.currentStep) {
            VerificationStep.REQUEST_NEW_PASSWORD -> {
                // Offers the other channel. In the phone flow this yields EmailRequested, and in
                // any other flow OtpRequested, so reduce moves to EMAIL_REQUESTED or
                // ONE_TIME_CODE.
                if (currentState.currentFlow == VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION) {
                    PartialState.EmailRequested()
                } else {
                    PartialState.OtpRequested()
                }
            }
            // Requires currentFlow to be set, since the !! throws otherwise. The flow is passed
            // back unchanged, so reduce lands on FORGOT_PASSWORD_DETAILS within that same flow.
            VerificationStep.EMAIL_REQUESTED,
            VerificationStep.ONE_TIME_CODE -> PartialState.FlowChanged(
                currentState.currentFlow!!
            )
            else -> {
                // A non-null loginMode gives Completed, otherwise ForgotPasswordStarted. Both
                // reach reduce's fallback to COMPLETE.
                if (currentState.loginMode != null) PartialState.Completed else {
                    PartialState.ForgotPasswordStarted
                }
            }
        }
    }
}
