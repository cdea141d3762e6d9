/*
 * Builds the contest ViewModel with the default reducer and a new spec service, returning it as T
 * for any requested model class.
 */
package ugc.videocontest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.api.service.standalone.UgcVideoContestSpecService

class UgcVideoContestViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UgcVideoContestViewModel(
            ContestStateReducerImpl(),
            UgcVideoContestSpecService()
        ) as T
    }
}
