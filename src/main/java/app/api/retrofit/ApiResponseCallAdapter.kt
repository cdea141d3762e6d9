/*
 * A Retrofit CallAdapter that tells Retrofit which body type to convert and wraps each created
 * call in ApiResponseCall. Every wrapped call carries the success and error types, the shared
 * ResponseAdapter and the ExtraParamsManager.
 */
package app.api.retrofit

import app.network.adapter.ResponseAdapter
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ApiResponseCallAdapter<T, E>(
    returnType: Type,
    private val successType: Type,
    private val errorType: Type,
    private val networkErrorHandler: ResponseAdapter,
    private val retrofitExtraParamsManager: ExtraParamsManager,
) : CallAdapter<ApiResponse<T, E>, Call<ApiResponse<T, E>>> {
    /**
     * Holds the ApiResponse<T, E> type from the factory, so the converter decodes response bodies
     * into ApiResponse itself.
     */
    private val getReturnType: Type
    override fun responseType(): Type {
        return getReturnType
    }

    override fun adapt(call: Call<ApiResponse<T, E>>): Call<ApiResponse<T, E>> {
        // The requestCount argument is left out, so each newly adapted call starts at zero.
        return ApiResponseCall(
            successType,
            errorType,
            call,
            networkErrorHandler,
            retrofitExtraParamsManager
        )
    }

    init {
        getReturnType = returnType
    }
}
