/*
 * Retrofit converter factory that supplies an ApiResponseBodyConverter only for return types
 * declared as ApiResponse<T, ...>, where T is a class assignable to BaseModel or JSONObject. For
 * every other type it returns null, so Retrofit moves on to the next registered factory.
 */
package app.lifecycle

import okhttp3.RequestBody
import okhttp3.ResponseBody
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Retrofit

class ApiResponseConverterFactory private constructor() : retrofit2.Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): retrofit2.Converter<*, RequestBody>? {
        // Returning null leaves all request body conversion to other factories.
        return null
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): retrofit2.Converter<ResponseBody, *>? {
        val parameterized = type as? ParameterizedType ?: return null
        if (getRawType(parameterized) != ApiResponse::class.java) {
            return null
        }

        // Reads the first type argument, with a wildcard such as "? extends X" resolved to X.
        val payloadType = getParameterUpperBound(0, parameterized) ?: return null
        // A payload that is not a plain Class, such as List<Foo>, fails the cast and counts as
        // unsupported.
        val isSupported = ApiResponseBodyConverter.supportedTypes.any { supported ->
            (payloadType as? Class<*>)?.let { supported.isAssignableFrom(it) } == true
        }

        return if (isSupported) {
            ApiResponseBodyConverter(payloadType)
        } else {
            null
        }
    }

    companion object {
        /**
         * The constructor is private, so instances come only from here.
         */
        fun create(): ApiResponseConverterFactory {
            return ApiResponseConverterFactory()
        }
    }
}
