/*
 * Supplies Retrofit with body converters that both go through one SerializerBridge: for each
 * declared Java type it asks the bridge for a serializer and wraps it, adding the fixed content
 * type for requests.
 */
package app.retrofit.serialization

import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.MediaType
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

internal class SerializedConverterFactory(
    private val contentType: MediaType,
    private val serializer: SerializerBridge
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Neither override returns null, so this factory claims every type Retrofit offers it.
        val loader = serializer.serializerOf<Any>(type)
        return SerializedResponseConverter(loader, serializer)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val saver = serializer.serializerOf<Any>(type)
        return SerializedRequestConverter(contentType, saver, serializer)
    }
}
