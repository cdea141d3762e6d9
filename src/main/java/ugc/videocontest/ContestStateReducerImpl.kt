/*
 * Builds each next view state by copying the current one and overwriting only the fields that the
 * given partial state governs.
 */
package ugc.videocontest

class ContestStateReducerImpl : ContestStateReducer {
    override fun reduce(
        currentState: UgcVideoContestViewState,
        partialState: ContestPartialState
    ): UgcVideoContestViewState = when (partialState) {
        is ContestPartialState.LoadingPartialState -> {
            currentState.copy(
                loadingComplete = partialState.loadingComplete,
                isErrored = false,
                errorMessage = null,
            )
        }
        is ContestPartialState.ErrorPartialState -> {
            currentState.copy(
                loadingComplete = true,
                isErrored = true,
                errorMessage = partialState.errorMessage,
            )
        }
        is ContestPartialState.SpecPartialState -> {
            // A null spec keeps the previous one, so an empty result still shows the last feed
            // while clearing any error.
            currentState.copy(
                loadingComplete = true,
                isErrored = false,
                errorMessage = null,
                spec = partialState.spec ?: currentState.spec,
            )
        }
    }
}
