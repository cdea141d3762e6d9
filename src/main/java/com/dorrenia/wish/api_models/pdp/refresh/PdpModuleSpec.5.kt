package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api_models.core.product.ShippingInformationSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {

    /**
     * Set from the runtime class when each subclass is built, so it always holds that subclass's
     * simple name, e.g. "FlatRateShippingModuleSpec", not the serial name.
     */
    @SerialName("moduleType")
    private val moduleType: String = typeFromClass(javaClass)

    /**
     * Nullable fields without a default must still appear in the payload; only the disclaimer text
     * may be absent.
     */
    @Serializable
    @SerialName("flat_rate_shipping_module")
    data class FlatRateShippingModuleSpec(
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

    companion object {
        /**
         * Returns the module type for the given subclass, which is its simple class name.
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }
}
