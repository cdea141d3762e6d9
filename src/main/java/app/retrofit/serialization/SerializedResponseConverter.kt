package app.retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * A General Converter transforms from an [ResponseBody] response body to [T] by using [serializer]
 * @param loader A decoder target
 * @param serializer A bridge to a decoder
 */
internal class SerializedResponseConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: SerializerBridge
) : Converter<ResponseBody, T> {

    /**
     * Decoding is fully delegated to the bridge with the loader chosen for T.
     */
    override fun convert(value: ResponseBody): T? = serializer.decodeBody(loader, value)
}
