/*
 * Converts BottomSheetSpec to and from JSON by passing it through BottomSheetSpecSurrogate, so the
 * fields are read and written the same way in both directions.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.infra.decodeFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import org.json.JSONObject

// Decodes through a surrogate and keeps the original JSON alongside the decoded fields.
internal class BottomSheetSpecSerializer : KSerializer<BottomSheetSpec> {
    /**
     * Reusing the surrogate's descriptor makes this serializer report the surrogate's field names
     * and shape.
     */
    override val descriptor: SerialDescriptor = BottomSheetSpecSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): BottomSheetSpec {
        // The cast fails with a ClassCastException for any non-JSON format, so this serializer
        // works only with a kotlinx Json decoder.
        val jsonDecoder = decoder as JsonDecoder
        // Reading the whole element first lets one tree feed both the typed fields and the
        // JSONObject copy.
        val jso = jsonDecoder.decodeJsonElement()
        val surrogate = jsonDecoder.json.decodeFrom(BottomSheetSpecSurrogate.serializer(), jso)
        // The JSONObject is parsed again from the element's text, so an element that is not an
        // object, such as an array, makes its constructor throw.
        return BottomSheetSpec(
            clickCloseEventId = surrogate.clickCloseEventId,
            impressionEventId = surrogate.impressionEventId,
            contentItem = surrogate.contentItem,
            secondaryButtonSpec = surrogate.secondaryButtonSpec,
            primaryButtonSpec = surrogate.primaryButtonSpec,
            headerTitleSpec = surrogate.headerTitleSpec,
            jsonObject = JSONObject(jso.toString())
        )
    }

    override fun serialize(encoder: Encoder, value: BottomSheetSpec) {
        val surrogate = BottomSheetSpecSurrogate(
            clickCloseEventId = value.clickCloseEventId,
            impressionEventId = value.impressionEventId,
            contentItem = value.contentItem,
            secondaryButtonSpec = value.secondaryButtonSpec,
            primaryButtonSpec = value.primaryButtonSpec,
            headerTitleSpec = value.headerTitleSpec
        )
        // jsonObject is not written, so any key outside the six surrogate fields is lost on
        // encode.
        encoder.encodeSerializableValue(BottomSheetSpecSurrogate.serializer(), surrogate)
    }
}
