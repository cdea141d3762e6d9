/*
 * Retrofit asks this factory for each service method's return type, and it accepts only a
 * parameterized wrapper whose first argument is ApiResponse<S, E>. From that it takes the success
 * type S and the error type E and builds an ApiResponseCallAdapter. Any other shape throws
 * IllegalStateException rather than returning null, so such a method fails when it is created.
 */
package app.api.retrofit

import app.network.adapter.ResponseAdapter
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ApiResponseCallAdapterFactory(
    private val networkErrorHandler: ResponseAdapter,
    private val retrofitExtraParamsManager: ExtraParamsManager,
) :
    CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A bare, non-generic return type fails here before any argument is read.
        val returnReturnType =
            if (returnType is ParameterizedType) returnType else throw IllegalStateException("returnType must have ParameterizedType ApiResponse")
        // For Call<ApiResponse<User, ApiError>>, this yields ApiResponse<User, ApiError>, then
        // successType User and errorType ApiError.
        val apiResponseType = getParameterUpperBound(0, returnReturnType)
        if (getRawType(apiResponseType) != ApiResponse::class.java) {
            throw IllegalStateException("returnType must have ParameterizedType ApiResponse")
        }
        val apiResponseParameterizedType = apiResponseType as ParameterizedType
        val successType = getParameterUpperBound(0, apiResponseParameterizedType)
        val errorType = getParameterUpperBound(1, apiResponseParameterizedType)
        // Any is used for both type arguments because the real types are known only at runtime and
        // travel as Type values.
        return ApiResponseCallAdapter<Any, Any>(
            apiResponseType,
            successType!!,
            errorType!!,
            networkErrorHandler,
            retrofitExtraParamsManager
        )
    }
}
