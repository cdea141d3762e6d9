/*
 * Holds the storefront screen's state and runs its load, follow and unfollow requests through
 * services taken from one ServiceRegistry. Load progress and results go as partial states through
 * the reducer, which folds them into the view state published on a LiveData. Errors and follow
 * dialogs go out as single events, and the follow flag is a separate LiveData set from load
 * results and follow calls. Every update uses LiveData.setValue, which must run on the main
 * thread, so service callbacks have to arrive there.
 */
package com.dorrenia.wish.activity.storefront

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.livedata2.SingleEventLiveData
import app.storefront.StorefrontViewState
import com.dorrenia.wish.activity.storefront.StorefrontPartialState.Idle
import com.dorrenia.wish.activity.storefront.StorefrontPartialState.Loaded
import com.dorrenia.wish.activity.storefront.StorefrontPartialState.Loading
import com.dorrenia.wish.api.model.FirstFollowDialogSpec
import com.dorrenia.wish.api.model.StorefrontSpec
import com.dorrenia.wish.api.service.standalone.GetStorefrontService
import com.dorrenia.wish.api.service.standalone.MerchantFollowService
import com.dorrenia.wish.api.service.standalone.MerchantUnfollowService

class StorefrontViewModel(
    private val reducer: StorefrontReducer
) : ViewModel() {

    private val requests = ServiceRegistry()

    private val stateEvents = SingleEventLiveData<StorefrontState>()
    private val state = MutableLiveData<StorefrontViewState>()
    /**
     * Falls back to a fresh default state before the first reduce, so the reducer always gets a
     * non-null state to build on.
     */
    private val currentState: StorefrontViewState
        get() = state.value ?: StorefrontViewState()

    private val userFollowing = MutableLiveData<Boolean>()

    fun loadStorefront(merchantId: String) {
        // Loading is reduced before the request starts, so the view can show progress while the
        // request is in flight.
        reduce(Loading)
        requests.getService(GetStorefrontService::class.java)
            .getStorefront(merchantId, ::onStorefrontLoaded, ::onStorefrontError)
    }

    private fun onStorefrontLoaded(storefrontSpec: StorefrontSpec) {
        reduce(Loaded(storefrontSpec))

        // When the server reports a follow state, sync [userFollowing] with it.
        storefrontSpec.merchantStore.isUserFollowing?.let {
            setUserFollowing(it)
        }
    }

    private fun onStorefrontError(message: String?) {
        reduceError(message)
    }

    fun followMerchant(merchantId: String) {
        requests.getService(MerchantFollowService::class.java)
            .followMerchant(merchantId, ::onFollowDialog, ::onFollowDialogError)
    }

    private fun onFollowDialog(spec: FirstFollowDialogSpec?) {
        // Following is set even when no dialog spec comes back, and the dialog event fires only
        // for a non-null spec.
        setUserFollowing(true)
        spec?.let {
            stateEvents.setValue(StorefrontState.FollowDialogState(it))
        }
    }

    private fun onFollowDialogError(message: String?) {
        onFollowFailed(message)
    }

    private fun onFollowFailed(errorMessage: String?) {
        // re-emit the last known follow state
        userFollowing.setValue(userFollowing.value)
        emitError(errorMessage)
    }

    fun getFollowing(): LiveData<Boolean> {
        return userFollowing
    }

    fun getState(): LiveData<StorefrontViewState> {
        return state
    }

    fun getStateEvents(): SingleEventLiveData<StorefrontState> {
        return stateEvents
    }

    private fun reduceError(errorMessage: String?) {
        // The page leaves Loading through Idle before the error event fires, so it does not stay
        // in its loading state after a failure.
        reduce(Idle)
        emitError(errorMessage)
    }

    private fun reduce(partialState: StorefrontPartialState) {
        // Each partial state is applied to the latest view state, so the order of calls decides
        // the result, for example Loading followed by Loaded.
        state.setValue(reducer.reduce(currentState, partialState))
    }

    /** The store can't be loaded (no merchant id): the page goes idle and an error is shown. */
    fun showStorefrontError() {
        reduceError(null)
    }

    /**
     * The message defaults to null, so callers can raise an error event without any text.
     */
    fun emitError(message: String? = null) {
        stateEvents.setValue(StorefrontState.ErrorState(message))
    }

    private fun setUserFollowing(following: Boolean) {
        userFollowing.setValue(following)
    }

    fun unfollowMerchant(merchantId: String) {
        requests.getService(MerchantUnfollowService::class.java)
            .unfollowMerchant(merchantId, ::onUnfollowed, ::onUnfollowFailed)
    }

    private fun onUnfollowed() {
        setUserFollowing(false)
    }

    /**
     * Unfollow failures share the follow failure path, re-emitting the old flag along with an
     * error event.
     */
    private fun onUnfollowFailed(message: String?) {
        onFollowFailed(message)
    }
}
