/*
 * Holds the submission state for category selection and sends the chosen names through a service
 * taken from the registry. submitSelection launches in viewModelScope and sets the observable flag
 * to true after the request call returns. onCleared cancels the registry's outstanding requests.
 */
package app.selmerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.service.standalone.SubmitCategorySelectorService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategorySelectorViewModel : ViewModel() {

    private val requests = ServiceRegistry()

    private val submittingState = MutableLiveData(false)

    var selectedIndex = -1
    var lastId = -1L

    fun observeSubmitting(): LiveData<Boolean> = submittingState

    fun submitSelection(categories: List<String>): Job = viewModelScope.launch {
        requests.getService(SubmitCategorySelectorService::class.java).requestService(categories)
        submittingState.setValue(true)
    }

    override fun onCleared() {
        super.onCleared()
        requests.cancelAll()
    }
}
