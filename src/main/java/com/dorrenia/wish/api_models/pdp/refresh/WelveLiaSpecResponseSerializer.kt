/*
 * Decodes a spec response through a surrogate that holds the wire key names, then attaches a
 * JSONObject copy of the whole decoded element. Encoding also goes through the surrogate, so
 * jsonObject is never written out. Decoding works only with a JSON decoder.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.infra.decodeFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import org.json.JSONObject

class WelveLiaSpecResponseSerializer : KSerializer<WelveLiaSpecResponse> {
    override val descriptor: SerialDescriptor = WelveLiaSpecResponseSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): WelveLiaSpecResponse {
        // A decoder from any non-JSON format makes this cast throw ClassCastException.
        val jsonDecoder = decoder as JsonDecoder
        // The tree is read once so that it feeds both the typed surrogate and the raw copy.
        val json = jsonDecoder.decodeJsonElement()

        val surrogate = jsonDecoder.json.decodeFrom(
            WelveLiaSpecResponseSurrogate.serializer(),
            json
        )

        // Keeps the raw JSON alongside the typed fields
        return WelveLiaSpecResponse(
            isEligible = surrogate.isEligible,
            tooltip = surrogate.tooltip,
            bottomSheetSpec = surrogate.bottomSheetSpec,
            jsonObject = JSONObject(json.toString())
        )
    }

    /**
     * Keys that are not in the surrogate are dropped on output.
     */
    override fun serialize(encoder: Encoder, value: WelveLiaSpecResponse) {
        encoder.encodeSerializableValue(
            serializer = WelveLiaSpecResponseSurrogate.serializer(),
            value = WelveLiaSpecResponseSurrogate(
                isEligible = value.isEligible,
                tooltip = value.tooltip,
                bottomSheetSpec = value.bottomSheetSpec
            )
        )
    }
}
