/*
 * Wraps the notifications API call in a cold flow of loading, error and success states, and
 * exposes it to RxJava callers as an Observable. Each subscription runs the request again.
 */
package notifications3

import app.notifications.NotificationsViewState
import com.dorrenia.wish.api.model.WishNotification
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asObservable
import notifications2.NotificationsApi

internal class NotificationsRepository(private val apiClient: NotificationsApi) {

    interface NotificationsRepositoryProvider {
        fun repository(): NotificationsRepository
    }

    private fun fetchNotifications(bucket: Int, category: String) =
        flow<DataState<NotificationsViewState, IgnoreErrorResponse>> {
            // LOADING goes out before the network call so subscribers can show progress.
            emit(DataState.LOADING())
            val apiResponse = apiClient.fetchNotifications(bucket, category)
            if (apiResponse.isError) {
                emit(DataState.ERROR(apiResponse.code, apiResponse.msg))
            } else {
                val responseModel = apiResponse.data
                // A non-error response with no body is still reported as ERROR, carrying the
                // response's code and message.
                if (responseModel != null) {
                    val apiResponseState = NotificationsViewState(
                        responseModel.notifications.map {
                            WishNotification(it)
                        },
                        responseModel.count.toInt()
                    )
                    emit(DataState.SUCCESS(apiResponse.code, apiResponse.msg, apiResponseState))
                } else {
                    emit(DataState.ERROR(apiResponse.code, apiResponse.msg))
                }
            }
        }

    /**
     * Exceptions thrown by the API call are not caught inside the flow, so they reach subscribers
     * as Observable errors rather than as an ERROR state.
     */
    fun observeNotifications(bucket: Int, category: String) =
        fetchNotifications(bucket, category).asObservable()
}
