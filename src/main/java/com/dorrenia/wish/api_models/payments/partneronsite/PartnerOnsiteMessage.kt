/*
 * Holds the partner messages a payments response may carry, one optional slot per serialized key,
 * each left null when its key is absent.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of the four keys, including none, decodes without
 * error.
 */
@Serializable
data class PartnerOnsiteMessage(
    @SerialName("klarna_onsite_message")
    val klarnaOnsiteMessage: KlarnaOnsiteMessage? = null,
    @SerialName("afterpay_onsite_message")
    val afterpayOnsiteMessage: AfterpayOnsiteMessage? = null,
    @SerialName("paypal_onsite_message")
    val paypalOnsiteMessage: PaypalOnsiteMessage? = null,
    @SerialName("multi_partner_onsite_message")
    val multiPartnerOnsiteMessage: MultiplePartnerOnsiteMessage? = null,
)
