/*
 * Merges one partial update into the current contest view state, returning a new state.
 */
package ugc.videocontest

interface ContestStateReducer {
    fun reduce(currentState: UgcVideoContestViewState, partialState: ContestPartialState): UgcVideoContestViewState
}
