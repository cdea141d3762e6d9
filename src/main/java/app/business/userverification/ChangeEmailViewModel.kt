/*
 * Holds the change-email screen state as LiveData and sends error popups or messages through a
 * single-event stream. requestEmail marks the state as loading and calls the verification email
 * service. On success it hands the response to onChangeEmailResponse, which sets the banner, image
 * state and page specs. On failure it restores the pre-request state with loading off and emits an
 * error message. resetState clears the banner and image, and onCleared cancels the service.
 */
package app.business.userverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.LoginPreferences
import app.livedata2.SingleEventLiveData
import app.phoneverification.ChangeEmailViewState
import app.phoneverification.ErrorEvent
import app.userverification.api.RequestVerificationEmailService
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.UpdateEmailPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChangeEmailViewModel(pageSpec: UpdateEmailPageSpec?) : ViewModel() {
    private val mutableState = MutableLiveData(
        ChangeEmailViewState(
            pageSpec = pageSpec?.commonPageSpec
        )
    )
    val state: LiveData<ChangeEmailViewState>
        get() = mutableState

    private val mutableEffects = SingleEventLiveData<ErrorEvent>()
    val effects: LiveData<ErrorEvent> get() = mutableEffects

    private val repository = RequestVerificationEmailService()

    /**
     * A failed response still updates the state and sets the confirmation preference. The image
     * shows ERROR, and a popup is emitted only when the response carries a popup spec.
     */
    fun onChangeEmailResponse(response: VerificationResponse.ChangeEmailResponse) {
        var imageState = ImageState.SUCCESS
        if (!response.isSuccessful) {
            imageState = ImageState.ERROR
            response.errorPopupSpec?.let {
                mutableEffects.value = ErrorEvent(errorPopupSpec = it)
            }
        }
        LoginPreferences.setBoolean("emailConfirmationRequested", true)
        val currentState = mutableState.value ?: return
        mutableState.value = currentState.copy(
            isLoading = false,
            bannerSpec = response.verificationCodeStatusLabelSpec,
            imageState = imageState,
            emailRequestedPageSpec = response.verificationPageSpec,
            emailChangedBannerSpec = response.changeEmailSuccessToasterSpec
        )
    }

    fun resetState() {
        // Emits an empty ErrorEvent, overwriting the last error value held by the effects stream.
        mutableEffects.value = ErrorEvent()
        val currentState = mutableState.value ?: return
        mutableState.value = currentState.copy(
            bannerSpec = null,
            imageState = ImageState.EMPTY
        )
    }

    fun requestEmail(
        email: String? = null,
        flow: VerificationFlow
    ): Job = viewModelScope.launch {
        val currentState = mutableState.value ?: return@launch
        mutableState.value = currentState.copy(isLoading = true, bannerSpec = null)
        val response = repository.requestService(flow, email)
        when (response.status) {
            Result.Status.SUCCESS -> {
                response.data?.let {
                    onChangeEmailResponse(
                        it
                    )
                }
            }
            else -> {
                // Copies the state captured before the request, so the banner cleared when loading
                // started comes back along with isLoading false.
                mutableState.value = currentState.copy(isLoading = false)
                mutableEffects.value =
                    ErrorEvent(errorMessage = response.message, hasErrorMessage = true)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository.cancel()
    }
}
