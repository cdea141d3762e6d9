/*
 * Unfollows a user as a suspending call that returns Result<Unit>. It switches to the given
 * dispatcher (Default unless another is passed), then bridges the callback-based trackRequest into
 * a coroutine through a cancellable continuation. On success it posts a USER_UNFOLLOW badge event
 * for the followee before resuming. Errors resume with the message, and cancelling the coroutine
 * calls the manager's cancel().
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.PendingRequestManager
import app.startup.EventBus
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UnfollowServiceCoroutine(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PendingRequestManager() {
    suspend fun requestService(
        followeeId: String,
        source: UserFollowSource
    ) = withContext(dispatcher) {
        suspendCancellableCoroutine<Result<Unit>> { cont ->
            val continuation = SafeCancellableContinuation(cont)
            val request = ApiRequest("user/unfollow").apply {
                addParameters(
                    "followee_id" to followeeId,
                    "src" to source.value,
                )
            }

            trackRequest(request, object : ResponseCallback {
                override fun getTag(): String = followeeId

                override fun onResponse(response: ApiResponse) {
                    EventBus.get().post(EventBus.BadgeEvent.USER_UNFOLLOW, followeeId, null)
                    continuation.resume(Result.success(Unit))
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    continuation.resume(Result.error(errorMessage))
                }
            })

            // Registered after trackRequest starts, so cancelling the coroutine while the request
            // is in flight calls cancel() on this manager.
            continuation.invokeOnCancellation { cancel() }
        }
    }

    /**
     * Returns two error codes, 10 and 11, that the base manager is told to ignore for this
     * service.
     */
    override fun getIgnoredErrorCodes(): IntArray {
        return intArrayOf(10, 11)
    }
}
