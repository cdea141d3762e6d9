package app.retrofit.serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.RequestBody
import okhttp3.MediaType
import retrofit2.Converter

/**
 * A General Converter transforms from [T] to a [RequestBody] request body by using [serializer]
 * @param contentType A content type expected to be passed
 * @param saver A encoder target
 * @param serializer A bridge to a encoder
 */
internal class SerializedRequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: SerializerBridge
) : Converter<T, RequestBody> {

    /**
     * Encoding is delegated to the bridge, which receives the fixed contentType and a saver looked
     * up for T.
     */
    override fun convert(value: T): RequestBody? = serializer.encodeBody(contentType, saver, value)
}
