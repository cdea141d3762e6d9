/*
 * Drives a forgot-password screen that accepts an email or a phone number, checks it locally, and
 * sends a reset request through PasswordResetRequestService. Each request first clears the old
 * banner and error. A successful response stores the matching page spec with a SUCCESS image, and
 * one second later it sets verificationRequested. A failed response or failed check goes through
 * showError, which sets the ERROR image and posts an ErrorEvent. State is one immutable value
 * copied on each change, while errors travel separately as events.
 */
package forgotpassword

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata2.SingleEventLiveData
import app.phoneverification.ErrorEvent
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.ForgotPasswordPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import passwordreset.PasswordResetRequestService

class ForgotPasswordDetailsViewModel(private val spec: ForgotPasswordPageSpec) : ViewModel() {
    /**
     * Starts out non-null, so the later null checks on its value only satisfy the nullable
     * LiveData type.
     */
    private val mutableState =
        MutableLiveData(ForgotPasswordDetailsViewState(spec = spec))
    private val mutableEvents = SingleEventLiveData<ErrorEvent>()
    private val verificationService = PasswordResetRequestService()

    val state: LiveData<ForgotPasswordDetailsViewState>
        get() = mutableState
    val events: LiveData<ErrorEvent>
        get() = mutableEvents

    private fun handleEmailSuccessResponse(
        response: VerificationResponse.ForgotPasswordEmailResponse,
        email: String
    ) {
        val currentState = mutableState.value ?: return

        // A response can reach the success callback and still report failure; its banner and popup
        // specs are then shown as an error.
        if (!response.isSuccessful) {
            handleErrorResponse(response)
        } else {
            val updatedState = currentState.copy(
                successBannerSpec = response.verificationCodeStatusLabelSpec,
                emailRequestedPageSpec = response.verificationPageSpec,
                imageState = ImageState.SUCCESS,
                email = email
            )
            mutableState.value = updatedState
            // The screen shows the success banner first; after 1000 ms the captured updatedState
            // is published again with verificationRequested set, so any state change made during
            // that second is overwritten. viewModelScope cancels this if the view model is cleared
            // first.
            viewModelScope.launch {
                delay(1000)
                mutableState.value = updatedState.copy(verificationRequested = true)
            }
        }
    }

    private fun handleErrorResponse(response: VerificationResponse) {
        showError(
            iconedErrorSpec = response.verificationCodeStatusLabelSpec,
            errorPopupSpec = response.errorPopupSpec
        )
    }

    private fun handlePhoneSuccessResponse(
        response: VerificationResponse.PhoneVerificationResponse,
        phoneNumber: String,
        phoneVerificationUserId: String?
    ) {
        val currentState = mutableState.value ?: return

        if (!response.isSuccessful) {
            handleErrorResponse(response)
        } else {
            // The phone path also stores the user id passed by the service, which may be null,
            // alongside the OTP page spec.
            val updatedState = currentState.copy(
                successBannerSpec = response.verificationCodeStatusLabelSpec,
                otpPageSpec = response.verificationPageSpec,
                imageState = ImageState.SUCCESS,
                phoneNumber = phoneNumber,
                userIdToVerify = phoneVerificationUserId
            )
            mutableState.value = updatedState
            viewModelScope.launch {
                delay(1000)
                mutableState.value = updatedState.copy(verificationRequested = true)
            }
        }
    }

    private fun resetState() {
        val currentState = mutableState.value ?: return

        mutableState.value = currentState.copy(
            successBannerSpec = null,
            imageState = ImageState.EMPTY
        )

        // An ErrorEvent built from its defaults is posted to replace whatever error event was last
        // shown.
        mutableEvents.value = ErrorEvent()
    }

    private fun showError(
        iconedErrorSpec: IconedBannerSpec?,
        errorPopupSpec: ErrorPopupSpec?
    ) {
        val currentState = mutableState.value ?: return

        // The success banner is cleared so a success banner and an error are never shown together.
        mutableState.value = currentState.copy(
            successBannerSpec = null,
            imageState = ImageState.ERROR
        )
        mutableEvents.value = ErrorEvent(
            errorPopupSpec = errorPopupSpec,
            iconedErrorSpec = iconedErrorSpec
        )
    }

    fun clearError() {
        resetState()
    }

    fun requestEmailVerification(email: String) {
        // isBlank also rejects whitespace-only input such as "   " without contacting the service.
        if (email.isBlank()) {
            showError(spec.emailErrorMessageTextSpec, null)
            return
        }

        resetState()

        // The failure callback posts an event with the message but leaves the state as resetState
        // set it, so imageState stays EMPTY.
        verificationService.requestPasswordReset(email = email,
            successCallback = { response, _ ->
                handleEmailSuccessResponse(
                    response as VerificationResponse.ForgotPasswordEmailResponse,
                    email
                )
            },
            failureCallback = { message -> mutableEvents.value = ErrorEvent(null, message, null, true) })
    }

    fun requestPhoneVerification(phoneNumber: String) {
        // The first character is skipped so a leading '+' passes: "+15551234" checks "15551234"
        // and is accepted, while "555-1234" fails on the dash.
        if (phoneNumber.isEmpty() || !TextUtils.isDigitsOnly(phoneNumber.substring(1))) {
            showError(spec.phoneErrorMessageTextSpec, null)
            return
        }

        resetState()

        verificationService.requestPasswordReset(phoneNumber = phoneNumber,
            successCallback = { response, phoneVerificationUserId ->
                handlePhoneSuccessResponse(
                    response as VerificationResponse.PhoneVerificationResponse,
                    phoneNumber,
                    phoneVerificationUserId
                )
            },
            failureCallback = { message -> mutableEvents.value = ErrorEvent(null, message, null, true) })
    }

    override fun onCleared() {
        super.onCleared()

        // The service is told to cancel when the view model is cleared.
        verificationService.cancel()
    }
}
