/*
 * Follows a user from a coroutine. requestService switches to the given dispatcher, which is IO by
 * default, and suspends there until the follow request finishes, then returns a Result. The
 * request is tracked through PendingRequestManager with the followee id as its tag. On success, a
 * USER_FOLLOW badge event is posted for that id before the continuation resumes. On error, the
 * message is wrapped in Result.error. Cancelling the coroutine runs FollowCancellationHandler,
 * which calls cancel() on this manager.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.socialgraph.UserFollowSource
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import app.startup.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.PendingRequestManager
import kotlin.coroutines.resume

class FollowServiceCoroutine(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PendingRequestManager() {

    suspend fun requestService(
        followeeId: String,
        source: UserFollowSource
    ): Result<Unit> = withContext(dispatcher) {
        suspendCancellableCoroutine<Result<Unit>> { cancellableContinuation ->
            val continuation = SafeCancellableContinuation(cancellableContinuation)
            val request = ApiRequest(ENDPOINT_FOLLOW_USER)
            with(request) {
                addParameters(
                    "followee_id" to followeeId,
                    "src" to source.value
                )
            }
            trackRequest(request, object : ApiServiceBase.ResponseCallback {
                // The followee id is the tag, so follow requests for different users carry
                // different tags.
                override fun getTag(): String = followeeId

                override fun onResponse(response: ApiResponse) {
                    val event = EventBus.BadgeEvent.USER_FOLLOW
                    EventBus.get().post(event, followeeId, null)
                    continuation.resume(Result.success(Unit))
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    continuation.resume(Result.error(errorMessage))
                }
            })

            // Cancelling the caller's coroutine calls this manager's cancel(), which is not given
            // this request or its tag.
            continuation.invokeOnCancellation(FollowCancellationHandler())
        }
    }

    override fun getIgnoredErrorCodes() = intArrayOf(10, 11)

    private inner class FollowCancellationHandler : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            cancel()
        }

    }

    companion object {
        private const val ENDPOINT_FOLLOW_USER = "user/follow"
    }
}
