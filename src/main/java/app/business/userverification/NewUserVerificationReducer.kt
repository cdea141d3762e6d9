/*
 * Handles new-user verification as a reducer. partialStateForFlow and partialStateForState pick a
 * PartialState, and reduce applies it on top of a reset copy of UserVerificationViewState, with
 * loading and errors cleared, canGoBack true and the stepper hidden. The email and phone paths
 * each alternate between an update screen and its code screen: partialStateForState turns
 * UPDATE_PHONE into OtpRequested and NEW_USER_UPDATE_EMAIL into EmailRequested. Any other step,
 * and any flow outside the two email flows, leads to LogOut.
 */
package app.business.userverification

import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep
import crashreporting.CrashReporter

/**
 * Reducer for the new user verification flow.
 */
class NewUserVerificationReducer : PartialStateReducer {
    /**
     * An unexpected flow is reported to CrashReporter as an IllegalStateException but is not
     * thrown, and the user is sent to LogOut.
     */
    override fun partialStateForFlow(flow: VerificationFlow): PartialState {
        return when (flow) {
            VerificationFlow.NEW_USER_EMAIL_VERIFICATION -> PartialState.Cancelled
            VerificationFlow.NEW_USER_CHANGE_EMAIL -> PartialState.Cancelled
            else -> {
                CrashReporter.recordException(
                    IllegalStateException(
                        "Handling unexpected flow: $flow in new user state"
                    )
                )
                PartialState.LogOut
            }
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
            is PartialState.EmailRequested -> {
                // The page spec is replaced only when the partial state carries one and page specs
                // already exist. Otherwise the stored ones stay.
                val updatedVerificationPageSpecs =
                    partialState.emailRequestedPageSpec?.let {
                        defaultState.verificationPageSpecs?.copy(emailRequestedPageSpec = it)
                    } ?: defaultState.verificationPageSpecs
                // updatedBannerSpec takes the partial state's emailChangedBannerSpec as given,
                // replacing whatever banner spec was held before.
                defaultState.copy(
                    currentFlow = VerificationFlow.NEW_USER_EMAIL_VERIFICATION,
                    currentStep = VerificationStep.EMAIL_REQUESTED,
                    verificationPageSpecs = updatedVerificationPageSpecs,
                    updatedBannerSpec = partialState.emailChangedBannerSpec,
                )
            }
            is PartialState.ChangeEmail -> {
                defaultState.copy(
                    currentFlow = VerificationFlow.NEW_USER_CHANGE_EMAIL,
                    currentStep = VerificationStep.NEW_USER_UPDATE_EMAIL,
                )
            }
            is PartialState.Cancelled -> {
                // Cancelled finishes the flow: the step goes to COMPLETE, with a success toaster
                // shown on close.
                defaultState.copy(
                    currentFlow = VerificationFlow.NEW_USER_EMAIL_VERIFICATION,
                    currentStep = VerificationStep.COMPLETE,
                    showSuccessToasterOnClose = true,
                )
            }
            is PartialState.OtpRequested -> {
                val updatedVerificationPageSpecs =
                    partialState.otpPageSpec?.let {
                        defaultState.verificationPageSpecs?.copy(otpPageSpec = it)
                    } ?: defaultState.verificationPageSpecs
                defaultState.copy(
                    currentFlow = VerificationFlow.NEW_USER_PHONE_VERIFICATION,
                    currentStep = VerificationStep.ONE_TIME_CODE,
                    verificationPageSpecs = updatedVerificationPageSpecs,
                    updatedBannerSpec = partialState.phoneChangedBannerSpec,
                )
            }
            is PartialState.PhoneNumberUpdate -> {
                defaultState.copy(
                    currentFlow = VerificationFlow.NEW_USER_CHANGE_PHONE_NUMBER,
                    currentStep = VerificationStep.UPDATE_PHONE,
                )
            }
            is PartialState.PasswordReset -> {
                defaultState.copy(
                    showSuccessToasterOnClose = true,
                    currentStep = VerificationStep.COMPLETE,
                    successToasterSpec = partialState.successToasterSpec
                )
            }
            is PartialState.LogOut -> {
                defaultState.copy(
                    currentStep = VerificationStep.LOG_OUT,
                )
            }
            else -> {
                // Partial states without a branch here, FlowChanged for example, only apply the
                // reset flags and keep the current step and flow.
                defaultState
            }
        }
    }

    /**
     * Unlike the other two reducers, this never returns null. Steps other than the two update
     * screens map to LogOut, which reduce turns into LOG_OUT.
     */
    override fun partialStateForState(
        currentState: UserVerificationViewState
    ): PartialState {
        return when (currentState.currentStep) {
            VerificationStep.UPDATE_PHONE -> {
                PartialState.OtpRequested()
            }
            VerificationStep.NEW_USER_UPDATE_EMAIL -> {
                PartialState.EmailRequested()
            }
            else -> {
                PartialState.LogOut
            }
        }
    }
}
