/*
 * Decodes a ContentItem from JSON by reading the element once, taking the type through the
 * surrogate's generated serializer and decoding the "data" payload as ActionListSpec only when
 * that type is "action_list". For any other type, or with no "data" key, data stays null. Encoding
 * writes only the type, so data never round-trips.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.infra.decodeFrom

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

internal class ContentItemSerializer : KSerializer<ContentItem> {
    override val descriptor: SerialDescriptor = ContentItemSurrogate.Companion.serializer().descriptor

    override fun deserialize(decoder: Decoder): ContentItem {
        // This cast throws for any decoder that is not a JsonDecoder, so this serializer works
        // only with JSON formats.
        decoder as JsonDecoder
        val element = decoder.decodeJsonElement()
        val format = decoder.json
        val surrogate = format.decodeFrom(ContentItemSurrogate.Companion.serializer(), element)
        // jsonObject throws if the element is not a JSON object, such as an array or a primitive.
        val data = element.jsonObject.get("data")
        // Only "action_list" items carry a decodable payload
        return ContentItem(
            type = surrogate.type,
            data = data?.takeIf { surrogate.type == "action_list" }?.let {
                format.decodeFrom(ActionListSpec.Companion.serializer(), it)
            }
        )
    }

    override fun serialize(encoder: Encoder, value: ContentItem) {
        ContentItemSurrogate(value.type)
            .let { encoder.encodeSerializableValue(ContentItemSurrogate.Companion.serializer(), it) }
    }
}
