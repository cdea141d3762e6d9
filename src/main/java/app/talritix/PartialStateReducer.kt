/*
 * Folds one partial load result into the current contest feed state.
 */
package app.talritix

interface PartialStateReducer {
    fun reduce(
        currentState: UgcVideoContestFeedViewState,
        partialState: TalriTixPartialState
    ) : UgcVideoContestFeedViewState
}
