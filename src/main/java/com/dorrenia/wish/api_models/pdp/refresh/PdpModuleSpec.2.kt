package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    companion object {
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            // Returns the Java simple name, e.g. "BNPLModuleSpec", not the @SerialName value
            // "buy_now_pay_later_module" that appears in JSON.
            return clazz.simpleName
        }
    }

    @Serializable
    @SerialName("buy_now_pay_later_module")
    data class BNPLModuleSpec(
        @SerialName("text_spec")
        val textSpec: TextSpec,
        @SerialName("init_text")
        val initText: String,
        @SerialName("below_min_text")
        val belowMinText: String = "",
        @SerialName("above_max_text")
        val aboveMaxText: String = "",
        @SerialName("in_range_text")
        val inRangeText: String,
        @SerialName("deeplink")
        val deeplink: String,
        @SerialName("show_unqualified_text")
        val showUnqualifiedText: Boolean,
        @SerialName("installments")
        val installments: Int,
        @SerialName("klarna_installments")
        val klarnaInstallments: Int = 0,
        @SerialName("afterpay_installments")
        val afterpayInstallments: Int = 0,
        @SerialName("min_amount")
        val minAmount: Double,
        @SerialName("max_amount")
        val maxAmount: Double,
        @SerialName("klarna_placeholder")
        val klarnaPlaceholder: String,
        @SerialName("info_placeholder")
        val infoPlaceholder: String,
        @SerialName("afterpay_placeholder")
        val afterpayPlaceholder: String? = null,
        @SerialName("clearpay_placeholder")
        val clearpayPlaceholder: String? = null
    ) : PdpModuleSpec()
}
