/*
 * Reads a promo deal from JSON in two passes. First the whole object goes through the surrogate
 * serializer for the flat fields, then the nested "promo_spec" entry is decoded with a serializer
 * picked by the surrogate's promoType. Writing goes back through the surrogate alone.
 */
package com.dorrenia.wish.api_models.core.product.serializer

import com.dorrenia.wish.api_models.core.product.PromoDealSpec
import com.dorrenia.wish.api_models.core.product.PromoDealSpecSurrogate
import com.dorrenia.wish.api_models.core.product.PromotionCardsSpec
import com.dorrenia.wish.api_models.core.product.PromotionCouponSpec
import com.dorrenia.wish.api_models.core.product.PromotionNoCouponSpec
import com.dorrenia.wish.api_models.core.product.PromotionSpinCouponSpec
import com.dorrenia.wish.api_models.infra.decodeFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

object PromoDealSpecSerializer : KSerializer<PromoDealSpec> {
    /**
     * Using the surrogate's descriptor keeps the shape reported to the format the same as the one
     * serialize writes.
     */
    override val descriptor: SerialDescriptor = PromoDealSpecSurrogate.serializer().descriptor

    /**
     * This works only with a JsonDecoder; with any other decoder, the cast below throws
     * ClassCastException.
     */
    override fun deserialize(decoder: Decoder): PromoDealSpec {
        (decoder as JsonDecoder).let {
            // The input is read once as a tree so it can be decoded twice, as the surrogate and
            // for the nested spec.
            val jsonElement = it.decodeJsonElement()
            val jsonFormat = decoder.json
            val surrogate = jsonFormat.decodeFrom(PromoDealSpecSurrogate.serializer(), jsonElement)
            // If the "promo_spec" key is missing, this is null, so promoSpec ends up null whatever
            // promoType says.
            val promoSpecElement = jsonElement.jsonObject["promo_spec"]
            // The raw promo type picks the serializer for the nested spec
            val promoSpec = promoSpecElement?.let { promoSpec ->
                when (surrogate.promoType) {
                    0 -> jsonFormat.decodeFrom(
                        PromotionCouponSpec.serializer(),
                        promoSpec,
                    )
                    1 -> jsonFormat.decodeFrom(
                        PromotionNoCouponSpec.serializer(),
                        promoSpec,
                    )
                    6 -> jsonFormat.decodeFrom(
                        PromotionSpinCouponSpec.serializer(),
                        promoSpec,
                    )
                    7 -> jsonFormat.decodeFrom(
                        PromotionCardsSpec.serializer(),
                        promoSpec,
                    )
                    // Types 7 and 8 both decode to PromotionCardsSpec. For a type not listed here,
                    // such as 2, promoSpec is null even when "promo_spec" is present.
                    8 -> jsonFormat.decodeFrom(
                        PromotionCardsSpec.serializer(),
                        promoSpec,
                    )
                    else -> null
                }
            }

            // promoType is copied from the surrogate, so it stays set even when promoSpec came
            // back null.
            return PromoDealSpec(
                location = surrogate.location,
                promoName = surrogate.promoName,
                promoSpec = promoSpec,
                promoType = surrogate.promoType,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PromoDealSpec) {
        // promoSpec is not passed to the surrogate, only these three values.
        val surrogate = PromoDealSpecSurrogate(
            location = value.location,
            promoName = value.promoName,
            promoType = value.promoType,
        )
        encoder.encodeSerializableValue(PromoDealSpecSurrogate.serializer(), surrogate)
    }
}
