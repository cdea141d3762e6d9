/*
 * Drives the existing-user verification screens as a reducer. partialStateForFlow and
 * partialStateForState turn a flow or the current step into a PartialState, and reduce folds that
 * PartialState into a copied UserVerificationViewState. Each reduce branch sets currentStep, and
 * usually currentFlow, so the next partialStateForState call reads the step that reduce just
 * wrote. The change-email path runs from NEED_HELP through ChangeEmail to the old-email step, and
 * then Finished moves it on to the new-email step.
 */
package app.business.userverification

import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep

class ExistingUserVerificationReducer : PartialStateReducer {
    /**
     * Maps a flow to its starting partial state. The old-email change flow yields Finished, which
     * reduce turns into the new-email step. The new-email flow yields an EmailRequested, and every
     * other flow falls back to Cancelled.
     */
    override fun partialStateForFlow(flow: VerificationFlow): PartialState {
        return when (flow) {
            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL -> {
                PartialState.Finished
            }
            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL -> {
                PartialState.EmailRequested()
            }
            else -> {
                PartialState.Cancelled
            }
        }
    }

    override fun reduce(
        currentState: UserVerificationViewState,
        partialState: PartialState
    ): UserVerificationViewState {
        // Every branch returns a copy of currentState and clears isErrored. Fields that a branch
        // does not name keep their current values.
        return when (partialState) {
            is PartialState.EmailRequested -> {
                currentState.copy(
                    currentFlow = VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION,
                    verificationEmailRequested = true,
                    currentStep = VerificationStep.EMAIL_REQUESTED,
                    stepCount = partialState.stepCount,
                    isErrored = false,
                    canGoBack = true
                )
            }
            is PartialState.Cancelled -> {
                // With null page specs or isSmsEligible false, the stepper is hidden and the step
                // is COMPLETE. Only isSmsEligible true leads on to PHONE_VERIFICATION with the
                // stepper shown.
                val pageSpecs = currentState.verificationPageSpecs
                currentState.copy(
                    isLoading = false,
                    isEmailVerified = true,
                    isErrored = false,
                    canGoBack = false,
                    canExitFlow = true,
                    shouldShowStepper = pageSpecs?.isSmsEligible == true,
                    stepCount = partialState.stepCount,
                    currentStep = if (pageSpecs?.isSmsEligible == true) VerificationStep.PHONE_VERIFICATION else VerificationStep.COMPLETE,
                    showSuccessToasterOnClose = true,
                )
            }
            is PartialState.ReturnToLogin -> {
                currentState.copy(
                    currentStep = VerificationStep.PHONE_INPUT,
                    isErrored = false,
                    canGoBack = true,
                    stepCount = partialState.stepCount,
                    currentFlow = VerificationFlow.EXISTING_USER_PHONE_VERIFICATION,
                )
            }
            is PartialState.OtpRequested -> {
                // The otpPageSpec from the partial state replaces the stored one as given. When
                // the state holds no page specs, this result stays null.
                val updatedVerificationPageSpecs =
                    currentState.verificationPageSpecs?.copy(otpPageSpec = partialState.otpPageSpec)
                currentState.copy(
                    currentStep = VerificationStep.ONE_TIME_CODE,
                    stepCount = partialState.stepCount,
                    isErrored = false,
                    phoneNumber = partialState.phoneNumber,
                    verificationPageSpecs = updatedVerificationPageSpecs,
                )
            }
            is PartialState.PasswordReset -> {
                currentState.copy(
                    showSuccessToasterOnClose = true,
                    currentStep = VerificationStep.COMPLETE,
                    stepCount = partialState.stepCount,
                    isErrored = false,
                    successToasterSpec = partialState.successToasterSpec
                )
            }
            is PartialState.ChangeEmail -> {
                currentState.copy(
                    canGoBack = true,
                    currentStep = VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL,
                    isErrored = false,
                    shouldShowStepper = false,
                    currentFlow = VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL,
                )
            }
            is PartialState.Finished -> {
                // canGoBack is false on entering the new-email step, while the ChangeEmail branch
                // sets it true for the old-email step.
                currentState.copy(
                    isLoading = false,
                    canGoBack = false,
                    currentStep = VerificationStep.CHANGE_EMAIL_VERIFY_NEW_EMAIL,
                    isErrored = false,
                    shouldShowStepper = false,
                    currentFlow = VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL,
                )
            }
            is PartialState.ShowTerms -> {
                currentState.copy(
                    isLoading = false,
                    canGoBack = true,
                    currentStep = VerificationStep.NEED_HELP,
                    isErrored = false,
                    shouldShowStepper = false,
                )
            }
            else -> {
                // Catches every partial state without its own branch, NoOp included, and restarts
                // at EMAIL_VERIFICATION with stepCount 0.
                val pageSpecs = currentState.verificationPageSpecs
                currentState.copy(
                    isLoading = false,
                    canGoBack = false,
                    currentStep = VerificationStep.EMAIL_VERIFICATION,
                    isErrored = false,
                    stepCount = 0,
                    shouldShowStepper = pageSpecs?.isSmsEligible == true,
                    currentFlow = VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION,
                )
            }
        }
    }

    /**
     * Derives the next partial state from the step on screen, or returns null for steps not
     * listed. For example, ONE_TIME_CODE gives ReturnToLogin, which reduce turns back into
     * PHONE_INPUT. The two NoOp steps land in reduce's fallback branch.
     */
    override fun partialStateForState(
        currentState: UserVerificationViewState
    ): PartialState? {
        return when (currentState.currentStep) {
            VerificationStep.PHONE_INPUT -> PartialState.Cancelled
            VerificationStep.ONE_TIME_CODE -> PartialState.ReturnToLogin
            VerificationStep.CHANGE_EMAIL_VERIFY_OLD_EMAIL -> PartialState.NoOp
            VerificationStep.EMAIL_REQUESTED -> PartialState.NoOp
            VerificationStep.NEED_HELP -> PartialState.ChangeEmail
            else -> null
        }
    }
}
