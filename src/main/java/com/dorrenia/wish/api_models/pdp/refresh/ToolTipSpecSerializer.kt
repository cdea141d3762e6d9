/*
 * Converts TooltipSpec to and from JSON through TooltipSpecSurrogate. On encode, the four typed
 * fields are copied into a surrogate, so jsonObject is never written out. On decode, the element
 * is read once, mapped through the surrogate serializer, and also kept whole as a JSONObject.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.infra.decodeFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import org.json.JSONObject

class ToolTipSpecSerializer : KSerializer<TooltipSpec> {
    override val descriptor: SerialDescriptor = TooltipSpecSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: TooltipSpec) {
        val surrogate = TooltipSpecSurrogate(
            showCloseButton = value.showCloseButton,
            clickCloseEventId = value.clickCloseEventId,
            showHighlightRing = value.showHighlightRing,
            title = value.title
        )
        encoder.encodeSerializableValue(TooltipSpecSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): TooltipSpec {
        // The cast throws ClassCastException under any non-Json decoder, so this serializer only
        // works with Json formats.
        val jsonDecoder = decoder as JsonDecoder
        // Reading the tree once lets the same element feed both the typed decode and the raw
        // JSONObject copy.
        val json = jsonDecoder.decodeJsonElement()
        val surrogateResponse = jsonDecoder.json.decodeFrom(TooltipSpecSurrogate.serializer(), json)

        // The raw payload is kept alongside the typed fields.
        return TooltipSpec(
            showCloseButton = surrogateResponse.showCloseButton,
            clickCloseEventId = surrogateResponse.clickCloseEventId,
            showHighlightRing = surrogateResponse.showHighlightRing,
            title = surrogateResponse.title,
            jsonObject = JSONObject(json.toString())
        )
    }
}
