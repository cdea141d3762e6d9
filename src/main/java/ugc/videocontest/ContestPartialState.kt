/*
 * Each subclass carries one kind of update that the reducer merges into the contest view state.
 */
package ugc.videocontest

sealed class ContestPartialState {
    class LoadingPartialState(val loadingComplete: Boolean) : ContestPartialState()
    class ErrorPartialState(val errorMessage: String?) : ContestPartialState()
    class SpecPartialState(val spec: UgcVideoContestFeedSpec?) : ContestPartialState()
}
