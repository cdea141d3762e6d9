package app.retrofit.serialization

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

/**
 * Get a converter factory that uses this serialization format for conversion
 */
internal fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    // Wraps this format in SerializerBridge.Adapter so both converters reach it through the
    // bridge.
    return SerializedConverterFactory(contentType, SerializerBridge.Adapter(this@asConverterFactory))
}
