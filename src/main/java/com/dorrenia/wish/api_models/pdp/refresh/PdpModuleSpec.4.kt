package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    // Defaults to the simple name of the concrete module class
    private val moduleType: String = typeFromClass(javaClass)

    @Serializable
    @SerialName("divider_module")
    data class DividerSpec(
        @SerialName("divider_spec") val dividerSpec: Divider
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("coupon_promo_module")
    data class CouponPromoModuleSpec(
        @SerialName("title_spec") val titleSpec: TextSpec,
        @SerialName("promo_code_text_spec") val promoCodeTextSpec: TextSpec? = null,
        @SerialName("background_color") val backgroundColor: String? = null,
        @SerialName("background_alpha") val backgroundAlpha: Double = 1.0,
        @SerialName("impression_event") val impressionEvent: Int? = null,
    ) : PdpModuleSpec()

    companion object {
        // Returns the JVM simple name, such as "DividerSpec", not the serial name "divider_module"
        // used in JSON.
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }
}
