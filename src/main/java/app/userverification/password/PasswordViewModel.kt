/*
 * Sends a passwordless login request by phone or by email and publishes its progress as LiveData.
 * Each request method sets isLoading and calls the matching outbound service from the registry
 * inside viewModelScope. A good reply goes through processVerificationResponse, and any other
 * reply restores the earlier state and emits an ErrorEvent. A successful send sets requestSent,
 * and a main-looper runnable clears that flag after resendDelay. onCleared cancels the registry's
 * services.
 */
package app.userverification.password

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.auth.service.PasswordlessEmailOutboundService
import app.auth.service.PasswordlessPhoneOutboundService
import app.device.LoginPreferences
import app.livedata2.SingleEventLiveData
import app.phoneverification.ErrorEvent
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.Result
import kotlinx.coroutines.launch

class PasswordViewModel(
    val serviceProvider: ServiceRegistry = ServiceRegistry()
) : ViewModel() {

    private val _viewState = MutableLiveData(PasswordViewState())
    val state: LiveData<PasswordViewState> = _viewState

    val popupEvent = SingleEventLiveData<ErrorEvent>()
    private val handler = Handler(Looper.getMainLooper())
    private val clearLoadingRunnable = Runnable {
        clearLoading()
    }
    /**
     * Milliseconds, so requestSent resets 5 seconds after a successful send.
     */
    private var resendDelay = 5000L


    override fun onCleared() {
        super.onCleared()
        serviceProvider.cancelAll()
    }

    fun requestPhoneCode(phoneNumber: String) = viewModelScope.launch {
        // The LiveData starts with a value, so this early return only applies if it was set to
        // null; then no request is made.
        val state = _viewState.value ?: return@launch
        _viewState.value = state.copy(isLoading = true)
        val service = serviceProvider.getService(PasswordlessPhoneOutboundService::class.java)
        val response = service.requestService(phoneNumber)
        // All three checks must pass; a reply with status SUCCESS but isSuccess false, or with
        // null data, takes the error branch.
        if (response.status == Result.Status.SUCCESS && response.isSuccess && response.data != null) {
            processVerificationResponse(response.data!!)
        } else {
            // Reuses the captured pre-request state, so requestSent is kept: (false, true) goes to
            // (true, true) while loading, then back to (false, true).
            _viewState.value = state.copy(isLoading = false)
            val message = response.message
            // hasErrorMessage is false when the message is null, empty or only whitespace.
            popupEvent.value = ErrorEvent(
                errorMessage = message,
                hasErrorMessage = !message.isNullOrBlank()
            )
        }
    }

    fun requestPasswordlessEmail(email: String) = viewModelScope.launch {
        val state = _viewState.value ?: return@launch
        _viewState.value = state.copy(isLoading = true)
        val service = serviceProvider.getService(PasswordlessEmailOutboundService::class.java)
        val response = service.requestService(email)
        if (response.status == Result.Status.SUCCESS && response.isSuccess && response.data != null) {
            // Passing the email makes processVerificationResponse persist it; the phone path
            // passes none.
            processVerificationResponse(response.data!!, email)
        } else {
            _viewState.value = state.copy(isLoading = false)
            val message = response.message
            popupEvent.value = ErrorEvent(
                errorMessage = message,
                hasErrorMessage = !message.isNullOrBlank()
            )
        }
    }

    private fun processVerificationResponse(
        response: VerificationResponse,
        email: String? = null
    ) {
        // A transport-level success can still carry a failed verification, which shows the
        // server's popup spec instead.
        if (!response.isSuccessful) {
            showErrorPopup(response)
            return
        }
        email?.let {
            LoginPreferences.setBoolean("emailConfirmationRequested", true)
            LoginPreferences.setString("passwordlessEmail", it)
        }
        // Replaces the whole state rather than copying, so both flags are set explicitly.
        _viewState.value = PasswordViewState(isLoading = false, requestSent = true)
        // When this runs, clearLoading flips requestSent back to false and leaves isLoading
        // unchanged.
        handler.postDelayed(clearLoadingRunnable, resendDelay)
    }

    private fun showErrorPopup(response: VerificationResponse) {
        val error = response.errorPopupSpec
        _viewState.value = PasswordViewState(isLoading = false, requestSent = false)
        popupEvent.value = ErrorEvent(
            errorPopupSpec = error
        )
    }

    private fun clearLoading() {
        // Falls back to a default state, so the reset still yields (false, false).
        val state = _viewState.value ?: PasswordViewState()
        _viewState.value = state.copy(requestSent = false)
    }
}
