/*
 * Holds the phone entry screen's state and its error popup events, checks the submitted number
 * locally, sends it through PhoneVerificationRequestService, and turns the reply into state
 * changes. State starts from the page spec and is only changed by copying the current
 * PhoneInputViewState; each method returns early if state has no value. A successful reply sets
 * the success banner, OTP page spec and SUCCESS image at once, then one second later on the
 * handler sets codeRequested. Errors travel as separate ErrorEvents, and an empty ErrorEvent is
 * posted to clear a previous one.
 */
package app.userverification.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.business.userverification.VerificationFlow
import app.livedata2.SingleEventLiveData
import app.phoneverification.ErrorEvent
import app.phoneverification.PhoneInputViewState
import app.ui.extensions.isNumeric
import app.userverification.api.PhoneVerificationRequestService
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse

class VerificationViewModel(
    private val pageSpec: CommonPageSpec,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val service: PhoneVerificationRequestService = PhoneVerificationRequestService()
) : ViewModel() {

    // Source of truth of the UI
    private val state = MutableLiveData<PhoneInputViewState>(PhoneInputViewState(spec = pageSpec))
    /**
     * Errors go here rather than into state. Posting ErrorEvent() with no arguments is how an
     * earlier error is cleared.
     */
    private val popupEvents : SingleEventLiveData<ErrorEvent> = SingleEventLiveData()

    /**
     * Public read-only views of the two private mutable sources.
     */
    val state_: LiveData<PhoneInputViewState> get() = state
    val popupEvents_: LiveData<ErrorEvent> get() = popupEvents

    /**
     * Clears only the banner and the image, and posts an empty error event. Fields such as
     * phoneNumber and otpPageSpec keep their values.
     */
    fun resetState() {
        val current = state.value ?: return
        state.setValue(current.copy(successBannerSpec = null, imageState = ImageState.EMPTY))
        popupEvents.setValue(ErrorEvent())
    }

    fun submitPhoneNumber(
        phoneNumber: String, flow: VerificationFlow
    ) {
        val current = (state.value ?: return)
        // The first character is left out of the numeric check. For example, for "+12" only "12"
        // is checked, while "" or "1" fails the length test before substring runs.
        if (phoneNumber.length < 2 || !phoneNumber.substring(1).isNumeric()) {
            state.setValue(current.copy(
                successBannerSpec = null, imageState = ImageState.ERROR
            ))
            popupEvents.setValue(ErrorEvent(iconedErrorSpec = pageSpec.errorMessageTextSpec))
            return
        }

        // Clears any earlier error and image before the request is sent, so stale feedback is not
        // shown while it runs.
        state.setValue(current.copy(successBannerSpec = null, imageState = ImageState.EMPTY))
        popupEvents.setValue(ErrorEvent())

        // Both callbacks end in LiveData.setValue, which must be called on the main thread.
        service.sendPhoneVerification(
            flow = flow,
            phoneNumber = phoneNumber,
            successCallback = { resp -> verifyPhoneNumberResponse(this, phoneNumber, resp) },
            failureCallback = { error -> showPhoneNumberError(this, error) },
        )
    }

    override fun onCleared() {
        super.onCleared()
        service.cancel()
    }

    /**
     * The event is posted before state is read, so the popup still goes out even when state has no
     * value.
     */
    private fun showErrorResponse(response: VerificationResponse) {
        popupEvents.setValue(ErrorEvent(
            errorPopupSpec = response.errorPopupSpec,
            iconedErrorSpec = response.verificationCodeStatusLabelSpec
        ))
        val current = (state.value ?: return)
        state.setValue(current.copy(successBannerSpec = null, imageState = ImageState.ERROR))
    }

    private fun handlePhoneVerification(
        response: VerificationResponse.PhoneVerificationResponse, phoneNumber: String
    ) {
        val current = (state.value ?: return)
        // An unsuccessful reply shows the error popup and the ERROR image. A successful one fills
        // the banner, OTP spec, phone number and change-number toaster from the reply.
        if (!response.isSuccessful) {
            showErrorResponse(response)
        } else {
            val imageState = ImageState.SUCCESS
            val updatedState = current.copy(
                successBannerSpec = response.verificationCodeStatusLabelSpec,
                otpPageSpec = response.verificationPageSpec,
                imageState = imageState,
                phoneNumber = phoneNumber,
                phoneChangedBannerSpec = response.changePhoneNumberSuccessToasterSpec,
            )
            state.setValue(updatedState)
            // updatedState is captured here, so after 1000 ms the screen is set to that snapshot
            // plus codeRequested = true, replacing any state change made in between.
            handler.postDelayed({ finishSuccess(this, updatedState) }, 1000L)
        }
    }

    /**
     * At its only call site, viewModel is this.
     */
    private fun finishSuccess(viewModel: VerificationViewModel, current: PhoneInputViewState) {
        viewModel.state.setValue(current.copy(codeRequested = true))
    }

    private fun verifyPhoneNumberResponse(
        viewModel: VerificationViewModel,
        phoneNumber: String,
        response: VerificationResponse.PhoneVerificationResponse
    ) {
        viewModel.handlePhoneVerification(response, phoneNumber)
    }

    /**
     * Only an error event is posted. State is not touched, so after a failed request the image
     * stays EMPTY from the reset made before sending.
     */
    private fun showPhoneNumberError(viewModel: VerificationViewModel, message: String) {
        viewModel.popupEvents.setValue(ErrorEvent(errorMessage = message, hasErrorMessage = true))
    }
}
