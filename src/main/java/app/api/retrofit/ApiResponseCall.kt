/*
 * Wraps a Retrofit call so that every outcome, whether a normal response, an HTTP error or a
 * thrown exception, reaches the caller as an ApiResponse built by the ResponseAdapter. The enqueue
 * method wraps the caller's callback in ApiResponseCallback, which adapts both results. The
 * execute method does the same adaptation synchronously. Both count attempts in requestCount, and
 * clones carry that count forward. executeWithExtraParams stores params under the request URL in
 * ExtraParamsManager, where ExtraParamsInterceptor picks them up while the cloned call runs.
 */
package app.api.retrofit

import app.network.adapter.ResponseAdapter
import app.startup.LogFacade
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.Type
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiResponseCall<T, E>(
    val successType: Type,
    val errorType: Type,
    private val delegateCall: Call<ApiResponse<T, E>>,
    val networkErrorHandler: ResponseAdapter,
    private val retrofitExtraParamsManager: ExtraParamsManager,
    requestCount: Int = 0
) : Call<ApiResponse<T, E>> {
    /**
     * Counts calls to enqueue or execute on this instance and every clone before it: a clone made
     * at count 2 reports 3 after its first execute. Only this class can change it, and the adapter
     * receives this call, so it can read the count.
     */
    var requestCount: Int = requestCount
        private set

    override fun request(): Request {
        return delegateCall.request()
    }

    override fun enqueue(callback: Callback<ApiResponse<T, E>>) {
        requestCount++
        delegateCall.enqueue(ApiResponseCallback(callback, this))
    }

    override fun cancel() {
        delegateCall.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegateCall.isCanceled()
    }

    override fun timeout(): okio.Timeout {
        return delegateCall.timeout()
    }

    override fun isExecuted(): Boolean {
        return delegateCall.isExecuted()
    }

    override fun execute(): Response<ApiResponse<T, E>> {
        requestCount++
        return try {
            val response = delegateCall.execute()
            // The call itself is passed in so the adapter can read requestCount or clone it to try
            // the request again.
            networkErrorHandler.adaptResponse(successType, errorType, this, response)
        } catch (e: Exception) {
            // Exceptions are logged here and never rethrown, so the caller always gets back a
            // Response built by adaptError.
            LogFacade.broadcaster.logError(
                "error calling $delegateCall: ${e.message}",
                e
            )
            networkErrorHandler.adaptError(
                successType,
                errorType,
                this,
                e
            )
        }
    }

    /**
     * A Retrofit call can run only once, so the clone is what runs. It has the same request URL,
     * which is the key the interceptor looks up. With null params, nothing is stored and the clone
     * simply runs.
     */
    fun executeWithExtraParams(extraParams: MutableMap<String, String>? = null): Response<ApiResponse<T, E>> {
        // Registers the extra params for the request URL, then executes a fresh copy of the call
        val clonedCall = this.clone()

        if (extraParams != null) {
            retrofitExtraParamsManager.put(
                delegateCall.request()
                    .url, extraParams
            )
        }

        return clonedCall.execute()
    }

    override fun clone(): Call<ApiResponse<T, E>> {
        // Clones the delegate too and passes the current requestCount, so the count keeps going
        // across clones.
        return ApiResponseCall(
            successType,
            errorType,
            delegateCall.clone(),
            networkErrorHandler,
            retrofitExtraParamsManager,
            requestCount
        )
    }

    /**
     * Adapts delegate results before handing them on, and reports both outcomes through the
     * caller's onResponse.
     */
    private class ApiResponseCallback<T, E>(
        private val callback: Callback<ApiResponse<T, E>>,
        private val apiCall: ApiResponseCall<T, E>
    ) : Callback<ApiResponse<T, E>> {
        override fun onResponse(call: Call<ApiResponse<T, E>>, response: Response<ApiResponse<T, E>>) {
            callback.onResponse(
                call, apiCall.networkErrorHandler
                    .adaptResponse(
                        apiCall.successType,
                        apiCall.errorType,
                        apiCall,
                        response
                    )
            )
        }

        override fun onFailure(call: Call<ApiResponse<T, E>>, t: Throwable) {
            LogFacade.broadcaster.logError(
                "error calling $call: " + t.message,
                t
            )
            // Transport failures are reported through onResponse as an adapted error, so this
            // wrapper never calls the caller's onFailure.
            callback.onResponse(
                call,
                apiCall.networkErrorHandler
                    .adaptError(
                        apiCall.successType,
                        apiCall.errorType,
                        apiCall,
                        t
                    )
            )
        }
    }
}
