package app.lifecycle

import Ts.C_2
import Ts.E_2
import com.dorrenia.wish.api_models.infra.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import ut.z_2

class ApiResponseConverterFactory private constructor() : ut.f_2.a_2() {

    override fun c(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: z_2
    ): ut.f_2<*, C_2>? {
        // Request bodies are never converted by this factory. Returning null lets other converter
        // factories handle them.
        return null
    }

    override fun d(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: z_2
    ): ut.f_2<E_2, *>? {
        // Only parameterized ApiResponse return types are claimed. Any other type returns null so
        // the next factory gets a chance.
        val parameterized = type as? ParameterizedType ?: return null
        if (ut.f_2.a_2.b(parameterized) != ApiResponse::class.java) {
            return null
        }

        val payloadType = ut.f_2.a_2.a(0, parameterized) ?: return null
        // The payload type must be a BaseModel or JSONObject subtype, the only kinds
        // ApiResponseBodyConverter can build data from.
        val isSupported = ApiResponseBodyConverter.supportedTypes.any { supported ->
            supported.isAssignableFrom(payloadType as Class<*>)
        }

        return if (isSupported) {
            ApiResponseBodyConverter(payloadType)
        } else {
            null
        }
    }

    companion object {
        /**
         * The constructor is private, so instances only come from here.
         */
        fun create(): ApiResponseConverterFactory {
            return ApiResponseConverterFactory()
        }
    }
}
