/*
 * Reads the JSON tree once and decodes it twice: first through PromotionCouponSpec's serializer,
 * then for the spin splash. It then builds the result with the constructor and sets the remaining
 * values as properties afterwards. Its descriptor is PromotionCouponSpec's.
 */
package com.dorrenia.wish.api_models.core.product.serializer

import com.dorrenia.wish.api_models.core.product.PromotionCouponSpec
import com.dorrenia.wish.api_models.core.product.PromotionSpinCouponSpec
import com.dorrenia.wish.api_models.core.product.SpinSplashSpec
import com.dorrenia.wish.api_models.infra.decodeFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

/**
 * Decodes a PromotionSpinCouponSpec from the fields of a PromotionCouponSpec
 * plus a spin splash read from the "splash" entry.
 */
object PromotionSpinCouponSpecSerializer : KSerializer<PromotionSpinCouponSpec> {
    override val descriptor: SerialDescriptor = PromotionCouponSpec.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PromotionSpinCouponSpec) {
        // Writes nothing.
    }

    /**
     * This needs a JsonDecoder; with any other format, the cast throws ClassCastException.
     */
    override fun deserialize(decoder: Decoder): PromotionSpinCouponSpec {
        (decoder as JsonDecoder).let {
            val jsonElement = it.decodeJsonElement()
            val jsonFormat = decoder.json
            val promotionCouponSpec = jsonFormat.decodeFrom(PromotionCouponSpec.serializer(), jsonElement)

            val spinSplashElement = jsonElement.jsonObject["splash"]
            // If the "splash" key is absent, spinSplashSpec is left null.
            val spinSplash = spinSplashElement?.let { spinSplash ->
                jsonFormat.decodeFrom(SpinSplashSpec.serializer(), spinSplash)
            }

            // Only spinSplashSpec goes through the constructor. The coupon values are assigned
            // after it, so until those lines run they hold the constructor's defaults.
            val promotionSpinCouponSpec = PromotionSpinCouponSpec(spinSplashSpec = spinSplash)
            // Any PromotionCouponSpec value not copied in these three lines keeps the default of
            // PromotionSpinCouponSpec.
            promotionSpinCouponSpec.splash = promotionCouponSpec.splash
            promotionSpinCouponSpec.bannerSmall = promotionCouponSpec.bannerSmall
            promotionSpinCouponSpec.banner = promotionCouponSpec.banner

            return promotionSpinCouponSpec
        }
    }
}
