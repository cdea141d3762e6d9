/*
 * Declares hooks for post-processing Retrofit calls: adaptResponse receives a completed response
 * and adaptError a thrown failure. Both receive the success and error types and return a Response
 * wrapping ApiResponse.
 */
package app.network.adapter

import app.api.retrofit.ApiResponseCall
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.Type
import retrofit2.Response

interface ResponseAdapter {
    fun <T, E> adaptResponse(
        successType: Type,
        errorType: Type,
        call: ApiResponseCall<T, E>,
        response: Response<ApiResponse<T, E>>
    ): Response<ApiResponse<T, E>>

    fun <T, E> adaptError(
        successType: Type,
        errorType: Type,
        call: ApiResponseCall<T, E>,
        t: Throwable
    ): Response<ApiResponse<T, E>>
}
