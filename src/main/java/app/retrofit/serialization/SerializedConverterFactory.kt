package app.retrofit.serialization

import Ts.C_2
import Ts.E_2
import Ts.x_2
import java.lang.reflect.Type
import ut.f_2
import ut.z_2

internal class SerializedConverterFactory(
    private val contentType: x_2,
    private val serializer: SerializerBridge
) : f_2.a_2() {

    override fun d(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: z_2
    ): f_2<E_2, *>? {
        // A serializer is looked up from the declared type alone. The annotations and retrofit
        // arguments are not used.
        val loader = serializer.serializerOf<Any>(type)
        return SerializedResponseConverter(loader, serializer)
    }

    override fun c(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: z_2
    ): f_2<*, C_2>? {
        // Every request body uses the single contentType given to this factory.
        val saver = serializer.serializerOf<Any>(type)
        return SerializedRequestConverter(contentType, saver, serializer)
    }
}
