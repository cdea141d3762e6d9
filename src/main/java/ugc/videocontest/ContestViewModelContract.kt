/*
 * Exposes the contest view state as LiveData, plus a call that starts loading.
 */
package ugc.videocontest

import androidx.lifecycle.LiveData

interface ContestViewModelContract {
    val state: LiveData<UgcVideoContestViewState>
    fun load()
}
