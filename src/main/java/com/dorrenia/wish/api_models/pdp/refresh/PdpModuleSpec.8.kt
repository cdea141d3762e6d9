package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api_models.core.product.ShippingInformationSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {

    // Defaults to the simple name of the concrete module class
    private val moduleType: String = typeFromClass(javaClass)

    companion object {
        // Returns the bare nested name, so NonFlatRateShippingModuleSpec gives
        // "NonFlatRateShippingModuleSpec", not the "non_flat_rate_shipping_module" serial name.
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }

    /**
     * The serial name is the polymorphic type key used when decoding, and differs from moduleType.
     */
    @Serializable
    @SerialName("non_flat_rate_shipping_module")
    data class NonFlatRateShippingModuleSpec(
        @SerialName("flat_rate_shipping_v3_info_spec")
        val flatRateShippingInfo: FlatRateShippingV3InfoSpec,
        @SerialName("delivery_estimate_shipping_info_spec")
        val deliveryEstimateInfoSpec: DeliveryEstimateShippingSectionSpec,
        @SerialName("shipping_information_spec")
        val shippingInfoSpec: ShippingInformationSpec?,
        @SerialName("merchant_shipping_info_spec")
        val merchantShippingInfoSpec: MerchantShippingInfoSpec?,
        @SerialName("shipping_options_disclaimer_text_spec")
        val shippingOptionsDisclaimerTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    @Serializable
    sealed class PdpModuleCollapsibleSpec : PdpModuleSpec() {
        /**
         * Mutable state that starts collapsed; the concrete subclasses share it.
         */
        var moduleExpanded: Boolean = false
        /**
         * Nullable, so null stays distinct from an explicit false.
         */
        var contentExpanded: Boolean? = null
        var shouldShowLinesByDefault: Boolean = false
        var defaultNumberOfLines: Int = 0
    }
}
