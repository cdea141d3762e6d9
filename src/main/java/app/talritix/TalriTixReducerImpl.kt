/*
 * Reduces with an exhaustive when over the sealed partial states, and each branch returns a copy
 * of the current state.
 */
package app.talritix

class TalriTixReducerImpl : PartialStateReducer {
    override fun reduce(
        currentState: UgcVideoContestFeedViewState,
        partialState: TalriTixPartialState
    ): UgcVideoContestFeedViewState {
        // Errors keep the current items and offset, mark loading done and store the message.
        return when (partialState) {
            is TalriTixPartialState.ErrorState -> currentState.copy(
                loadingComplete = true,
                isError = true,
                errorMessage = partialState.errorMessage
            )
            is TalriTixPartialState.ItemsLoadedState -> {
                // Existing items are updated by video id and then fetched items are appended. For
                // example, existing [A(v1)] with fetched [A'(v1), B(v2, has extra video)] gives
                // [A', B].
                val merged = mergeByVideoId(currentState.items, partialState.items)
                currentState.copy(
                    items = merged,
                    loadingComplete = true,
                    noMoreItems = partialState.noMoreItems,
                    nextOffsetId = partialState.nextOffsetId,
                    isError = false,
                    errorMessage = null,
                    tabInfo = partialState.tabInfo
                )
            }
            is TalriTixPartialState.TabInfoState -> {
                currentState.copy(
                    tabInfo = partialState.tabInfo
                )
            }
        }
    }
}
