/*
 * Loads the link in viewModelScope and reports each outcome as a WelveLiaUrlState through a
 * single-event LiveData. The success and error checks run independently, so one load can post two
 * states.
 */
package welvelia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.livedata2.SingleEventLiveData

class WelveLiaViewModel(
    private val homeWelveLiaUrlRepository: HomeWelveLiaUrlRepository,
) : ViewModel() {
    // Exposed state
    val state = SingleEventLiveData<WelveLiaUrlState>()

    /**
     * The returned Job lets a caller cancel the load; the coroutine is also cancelled when the
     * ViewModel is cleared.
     */
    fun loadWelveLiaUrl() = viewModelScope.launch {
        val getReferralUrlResponse = homeWelveLiaUrlRepository.loadWelveLiaUrl()
        // A success state is posted only when data is non-null, even if isError is also set.
        getReferralUrlResponse.data?.let { welveLiaUrlResponse ->
            state.postValue(
                WelveLiaUrlState(
                    isError = false,
                    welveLiaUrlResponse = welveLiaUrlResponse)
            )
        }
        // After any success post, an error state is posted with the server message when
        // shouldShowError() is true, and without a message otherwise.
        if(getReferralUrlResponse.isError){
            if(getReferralUrlResponse.shouldShowError()) {
                state.postValue(
                    WelveLiaUrlState(
                        isError = true,
                        errorMessage = getReferralUrlResponse.msg)
                )
            }else{
                state.postValue(
                    WelveLiaUrlState(
                        isError = true)
                )
            }

        }
    }

}
