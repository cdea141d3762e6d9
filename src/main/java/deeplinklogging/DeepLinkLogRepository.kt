package deeplinklogging

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

/** Logs the deep links the app opens; each log completes when the server has it. */
@Singleton
class DeepLinkLogRepository @Inject constructor() {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        fun deepLinkLogRepository(): DeepLinkLogRepository
    }

    fun logDeepLink(link: String): Completable = Completable.create { emitter ->
        val request = LogRequest()
        request.log(link, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) = emitter.onComplete()

            override fun onError(response: ApiResponse?, message: String?) =
                emitter.onError(Exception("Failed to log $link: $message"))
        })
        emitter.setCancellable { request.cancel() }
    }

    private class LogRequest : SingleRequestManager() {
        fun log(link: String, callback: ApiServiceBase.ResponseCallback) {
            trackRequest(ApiRequest("mobile/log-deep-link-opened").apply { addParam("url", link) }, callback)
        }
    }
}
