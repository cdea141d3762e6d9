package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    // Defaults to the simple name of the concrete module class.
    val moduleType: String = typeFromClass(javaClass)

    @Serializable
    @SerialName("pricing_module")
    object PricingModuleSpec : PdpModuleSpec()

    @Serializable
    @SerialName("add_to_cart_offer_module")
    data class AddToCartOfferModuleSpec(
        val expiry: String,
        val id: String,
        val title: String
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("admob_module")
    class AdmobModuleSpec : PdpModuleSpec()

    @Serializable
    data class BNPLModuleSpec(
        val textSpec: TextSpec,
        val initText: String,
        val belowMinText: String = "",
        val aboveMaxText: String = "",
        val inRangeText: String,
        val deeplink: String,
        val showUnqualifiedText: Boolean,
        val installments: Int,
        val klarnaInstallments: Int = 0,
        val afterpayInstallments: Int = 0,
        val minAmount: Double,
        val maxAmount: Double,
        val klarnaPlaceholder: String,
        val infoPlaceholder: String,
        val afterpayPlaceholder: String? = null,
        val clearpayPlaceholder: String? = null

    ) : PdpModuleSpec()

    companion object {
        // Returns the bare class name, so renaming a subclass changes its moduleType. The result
        // never matches the serial name, e.g. "PricingModuleSpec" vs "pricing_module".
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }
}
