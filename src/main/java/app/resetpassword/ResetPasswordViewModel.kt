/*
 * Runs a password reset per call and publishes its progress as ResetPasswordViewState plus a
 * banner event. resetPassword clears the image and banner, shows loading, awaits
 * ResetPasswordService, then sets an error or success state; on success it waits a second and sets
 * closeFlow. The service is cancelled when the ViewModel is cleared.
 */
package app.resetpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata2.SingleEventLiveData
import app.phoneverification.ErrorEvent
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.common.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import passwordreset.ResetPasswordService

/**
 * Drives the reset-password screen; token and userId are sent unchanged with every reset request
 * (a null userId is left out).
 */
class ResetPasswordViewModel(
    private val spec: CommonPageSpec,
    private val token: String,
    private val userId: String?,
) : ViewModel() {
    /**
     * Seeded with a state holding spec, so its value is never null here and the ?: return guards
     * only satisfy the nullable type.
     */
    private val mutableState = MutableLiveData<ResetPasswordViewState>(ResetPasswordViewState(spec))
    val state: LiveData<ResetPasswordViewState> = mutableState
    private val mutableBannerEvent = SingleEventLiveData<ErrorEvent>()
    val bannerEvent: LiveData<ErrorEvent>
        get() = mutableBannerEvent
    private val repository = ResetPasswordService()

    private fun resetState() {
        val current = mutableState.value ?: return
        mutableState.value = current.copy(imageState = ImageState.EMPTY)
        mutableBannerEvent.value = ErrorEvent()
    }

    fun clearState() {
        resetState()
    }

    fun resetPassword(password: String, confirmPassword: String) = viewModelScope.launch {
        // Every state set below is a copy of old, read before resetState, so the fields resetState
        // changed are not carried into them.
        val old = mutableState.value ?: return@launch
        resetState()
        mutableState.value = old.copy(isLoading = true)
        val response = repository.requestResetPassword(password, confirmPassword, token, userId)
        // Any status other than SUCCESS counts as failure, and the response message goes into the
        // banner.
        if (response.status != Result.Status.SUCCESS) {
            mutableState.value = old.copy(
                imageState = ImageState.ERROR,
                successBannerSpec = null,
                isLoading = false
            )
            mutableBannerEvent.value = ErrorEvent(
                errorMessage = response.message,
                hasErrorMessage = true
            )
        } else {
            mutableState.value = old.copy(
                imageState = ImageState.SUCCESS,
                successBannerSpec = response.data?.successToasterSpec,
                isLoading = false
            )
            // Keep the success state visible briefly before closing the flow.
            delay(1000)
            // Copying old again drops the SUCCESS image and banner set above; viewModelScope
            // cancels this coroutine if the ViewModel is cleared during the delay, and closeFlow
            // is then never set.
            mutableState.value = old.copy(closeFlow = true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository.cancel()
    }
}
