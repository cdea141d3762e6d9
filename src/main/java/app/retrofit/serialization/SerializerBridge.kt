package app.retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

/**
 * Bridges the converters to one serialization format: looks up a serializer for a declared type and
 * turns bodies into values and values into bodies.
 */
internal sealed class SerializerBridge {
    abstract fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
    abstract fun <T> serializerOf(type: Type): KSerializer<T>

    /** Reads and writes bodies as text through a [StringFormat]. */
    class Adapter(private val format: StringFormat) : SerializerBridge() {
        override fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())

        override fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)

        @Suppress("UNCHECKED_CAST")
        override fun <T> serializerOf(type: Type): KSerializer<T> =
            format.serializersModule.serializer(type) as KSerializer<T>
    }
}
