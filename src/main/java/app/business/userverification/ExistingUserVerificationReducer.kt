package app.business.userverification

import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep

/**
 * Maps existing-user verification flows and steps to view state. The flow starts with
 * createPartialState, reduce applies a partial state, and resolvePartialState picks the partial
 * state that follows the current step.
 */
class ExistingUserVerificationReducer : StateReducer {
    override fun createPartialState(flow: VerificationFlow): PartialState {
        return when (flow) {
            // Verifying the old email gives Finished, which reduce turns into the VERIFY_NEW_EMAIL
            // step, so the email change moves forward one stage.
            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL -> {
                PartialState.Finished
            }
            // Gives EmailRequested with default arguments, so reduce takes stepCount as its
            // default and switches to EXISTING_USER_EMAIL_VERIFICATION.
            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL -> {
                PartialState.EmailRequested()
            }
            else -> {
                // Any other flow is treated as Cancelled, which marks the email verified and the
                // login successful.
                PartialState.Cancelled
            }
        }
    }

    override fun reduce(
        currentState: UserVerificationViewState,
        partialState: PartialState
    ): UserVerificationViewState {
        return when (partialState) {
            is PartialState.EmailRequested -> {
                currentState.copy(
                    currentFlow = VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION,
                    onboardingFlow = true,
                    currentStep = VerificationStep.EMAIL_REQUESTED,
                    numberOfAttemptsRemaining = partialState.stepCount,
                    isVerificationError = false,
                    shouldForceSmsOtp = true
                )
            }
            is PartialState.Cancelled -> {
                // Null page specs count as not SMS eligible. Eligible users go on to
                // PHONE_VERIFICATION and the rest go straight to COMPLETE.
                val pageSpecs = currentState.verificationPageSpecs
                currentState.copy(
                    isLoading = false,
                    emailVerified = true,
                    isVerificationError = false,
                    shouldForceSmsOtp = false,
                    exitCanceledFlow = true,
                    showSmsOption = pageSpecs?.isSmsEligible == true,
                    numberOfAttemptsRemaining = partialState.stepCount,
                    currentStep = if (pageSpecs?.isSmsEligible == true) VerificationStep.PHONE_VERIFICATION else VerificationStep.COMPLETE,
                    userLoginSuccess = true,
                )
            }
            is PartialState.ReturnToLogin -> {
                currentState.copy(
                    currentStep = VerificationStep.PHONE_INPUT,
                    isVerificationError = false,
                    shouldForceSmsOtp = true,
                    numberOfAttemptsRemaining = partialState.stepCount,
                    currentFlow = VerificationFlow.EXISTING_USER_PHONE_VERIFICATION,
                )
            }
            is PartialState.OtpRequested -> {
                // The OTP page spec is only kept if page specs already exist; otherwise they stay
                // null.
                val updatedVerificationPageSpecs =
                    currentState.verificationPageSpecs?.copy(otpPageSpec = partialState.otpPageSpec)
                currentState.copy(
                    currentStep = VerificationStep.ONE_TIME_CODE,
                    numberOfAttemptsRemaining = partialState.stepCount,
                    isVerificationError = false,
                    phoneNumber = partialState.phoneNumber,
                    verificationPageSpecs = updatedVerificationPageSpecs,
                )
            }
            is PartialState.PasswordReset -> {
                currentState.copy(
                    userLoginSuccess = true,
                    currentStep = VerificationStep.COMPLETE,
                    numberOfAttemptsRemaining = partialState.stepCount,
                    isVerificationError = false,
                    additionalToasterSpec = partialState.successToasterSpec
                )
            }
            is PartialState.ChangeEmail -> {
                currentState.copy(
                    shouldForceSmsOtp = true,
                    currentStep = VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL,
                    isVerificationError = false,
                    showSmsOption = false,
                    currentFlow = VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL,
                )
            }
            is PartialState.Finished -> {
                currentState.copy(
                    isLoading = false,
                    shouldForceSmsOtp = false,
                    currentStep = VerificationStep.CHANGE_EMAIL_VERIFY_NEW_EMAIL,
                    isVerificationError = false,
                    showSmsOption = false,
                    currentFlow = VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL,
                )
            }
            is PartialState.ShowTerms -> {
                currentState.copy(
                    isLoading = false,
                    shouldForceSmsOtp = true,
                    currentStep = VerificationStep.NEED_HELP,
                    isVerificationError = false,
                    showSmsOption = false,
                )
            }
            else -> {
                // NoOp and any partial state without its own branch land here. They reset to
                // EMAIL_VERIFICATION with zero attempts remaining.
                val pageSpecs = currentState.verificationPageSpecs
                currentState.copy(
                    isLoading = false,
                    shouldForceSmsOtp = false,
                    currentStep = VerificationStep.EMAIL_VERIFICATION,
                    isVerificationError = false,
                    numberOfAttemptsRemaining = 0,
                    showSmsOption = pageSpecs?.isSmsEligible == true,
                    currentFlow = VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION,
                )
            }
        }
    }

    override fun resolvePartialState(
        currentState: UserVerificationViewState
    ): PartialState? {
        // Returns null for any step not listed, so callers must handle the case where there is no
        // next partial state.
        return when (currentState.currentStep) {
            VerificationStep.PHONE_INPUT -> PartialState.Cancelled
            VerificationStep.ONE_TIME_CODE -> PartialState.ReturnToLogin
            // NoOp has no branch in reduce, so both this step and EMAIL_REQUESTED fall back to
            // EMAIL_VERIFICATION.
            VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL -> PartialState.NoOp
            VerificationStep.EMAIL_REQUESTED -> PartialState.NoOp
            VerificationStep.NEED_HELP -> PartialState.ChangeEmail
            else -> null
        }
    }
}
