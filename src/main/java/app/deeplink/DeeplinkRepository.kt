/*
 * Sends an external-click log for a link string to the server. logExternalClick hands the link to
 * apiClient.logExternalClick inside makeDataRequestFlow, then turns that Flow into an RxJava
 * Observable of DataState for callers.
 */
package app.deeplink

import app.api2.ExternalClickApi
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.infra.makeDataRequestFlow
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

class DeeplinkRepository(
    private val apiClient: ExternalClickApi,
) {

    private fun buildLogExternalClickRequest(dlsString: String): Flow<DataState<EmptyResponse, IgnoreErrorResponse>> =
        makeDataRequestFlow {
            apiClient.logExternalClick(dlsString)
        }

    fun logExternalClick(link: String): Observable<DataState<EmptyResponse, IgnoreErrorResponse>> = buildLogExternalClickRequest(link).asObservable()

    /**
     * Lets other code get a DeeplinkRepository without building one and its ExternalClickApi
     * itself.
     */
    interface DeeplinkRepositoryProvider {
        fun getDeeplinkRepository(): DeeplinkRepository
    }
}
