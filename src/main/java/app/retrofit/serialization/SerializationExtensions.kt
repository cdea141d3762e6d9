package app.retrofit.serialization

import Bs.A_2
import Ts.x_2
import ut.f_2

/**
 * Get a converter factory that uses this serialization format for conversion
 */
internal fun A_2.asConverterFactory(contentType: x_2): f_2.a_2 {
    // Wraps this format in SerializerBridge.Adapter so both converters reach it through the
    // bridge.
    return SerializedConverterFactory(contentType, SerializerBridge.Adapter(this@asConverterFactory))
}
