/*
 * Keeps one feed tab's latest ZenveVioResponseModel as LiveData, starting from an empty model.
 * fetchTab asks ZenveVioService for it; success replaces the value and failure sets it to null.
 */
package zenvevio.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.api.model.ZenveVioResponseModel
import com.dorrenia.wish.api.service.standalone.ZenveVioService

class ZenveVioViewModel : ViewModel() {

    private val feedRequest = ZenveVioService()
    private val stateLiveData = MutableLiveData<ZenveVioResponseModel?>()
    val state: LiveData<ZenveVioResponseModel?>
        get() = stateLiveData

    init {
        stateLiveData.value = ZenveVioResponseModel()
    }

    fun fetchTab(feedId: String) {
        feedRequest.loadZenveVio(feedId, ::updateState, ::clearState)
    }

    override fun onCleared() {
        super.onCleared()
        feedRequest.cancel()
    }

    /**
     * Only cancels the pending request; the current value is kept.
     */
    fun reset() {
        onCleared()
    }

    private fun updateState(zenveVioResponseModel: ZenveVioResponseModel) {
        // Skipping equal values avoids re-notifying observers, which would reload the same page.
        if (stateLiveData.value != zenveVioResponseModel) {
            stateLiveData.value = zenveVioResponseModel
        }
    }

    private fun clearState(s: String?) {
        // Null is the value observers treat as a failed fetch; the failure message is not kept.
        stateLiveData.value = null
    }
}
