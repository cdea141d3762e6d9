/*
 * Loads the contest spec and publishes view state through LiveData. load first emits a loading
 * state, then the service's success or error callback emits the result, and each step passes
 * through the reducer. The fetch is cancelled when the ViewModel is cleared.
 */
package ugc.videocontest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.api.service.standalone.UgcVideoContestSpecService

class UgcVideoContestViewModel(
    private val stateReducer: ContestStateReducer,
    private val apiService: UgcVideoContestSpecService,
) : ViewModel(), ContestViewModelContract {

    private val stateLiveData: MutableLiveData<UgcVideoContestViewState> = MutableLiveData()

    init {
        // Seeding a default state keeps checkNotNull in dispatchPartialState from failing on the
        // first dispatch.
        stateLiveData.value = UgcVideoContestViewState()
    }

    override val state: LiveData<UgcVideoContestViewState>
        get() = stateLiveData

    override fun load() {
        fetchSpec()
    }

    private fun fetchSpec() {
        dispatchPartialState(ContestPartialState.LoadingPartialState(loadingComplete = false))
        apiService.fetchContestSpec(
            { spec ->
                dispatchPartialState(ContestPartialState.SpecPartialState(spec))
            },
            { errorMessage ->
                dispatchPartialState(ContestPartialState.ErrorPartialState(errorMessage))
            }
        )
    }

    private fun dispatchPartialState(partialState: ContestPartialState) {
        // Uses setValue, which LiveData permits only on the main thread; because it is
        // synchronous, each dispatch reduces from the latest state.
        val currentState = checkNotNull(stateLiveData.value)
        stateLiveData.value = stateReducer.reduce(currentState, partialState)
    }

    override fun onCleared() {
        super.onCleared()
        apiService.cancel()
    }
}
