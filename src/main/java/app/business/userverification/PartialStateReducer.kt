package app.business.userverification

import app.phoneverification.UserVerificationViewState

/**
 * PartialState is sealed, so a when over it in reduce needs no else branch.
 */
interface PartialStateReducer {

    fun partialStateForFlow(flow: VerificationFlow): PartialState

    // Combines the current state with a partial state into the resulting state.
    fun reduce(currentState: UserVerificationViewState, partialState: PartialState): UserVerificationViewState

    fun partialStateForState(currentState: UserVerificationViewState): PartialState?
}
